/*
 * Carries one span's ids, times and attributes. SpanCollector creates the span, end and cancel
 * hand its spanId to the delegate, and the collector reads getAttributes when converting it for
 * export.
 */
package app.network

import okhttp3.internal.toImmutableList
import otlp.AnyValue
import otlp.Attribute

class LpSpan(val name: String,
    val startTimeUnixNano: Long,
    val spanId: String,
    val traceId: String,
    var endTimeUnixNano: Long?,
    val kind: Int,
    val parentSpanId: String?,
    attributes: List<Attribute>,
    private val delegate: SpanHandler?) : TraceSpan {
    /**
     * Copied so that add*Attribute can append without changing the caller's list.
     */
    private val attributes: MutableList<Attribute> = attributes.toMutableList()

    /** Append an int64 attribute. Null values are silently dropped. */
    override fun addLongAttribute(key: AttributeKey, value: Long?) {
        if (value != null) attributes.add(Attribute(key.attributeName, AnyValue.LongValue(value)))

    }

    /** Append a string attribute. Null values are silently dropped. */
    override fun addStringAttribute(key: AttributeKey, value: String?) {
        if (value != null) attributes.add(Attribute(key.attributeName, AnyValue.StringValue(value)))

    }

    override fun cancel() {
        // A null delegate makes cancel and end do nothing, and endTimeUnixNano is set only by the
        // handler's end.
        delegate?.cancel(spanId)

    }

    override fun end() {
        delegate?.end(spanId)
    }

    fun getAttributes(): List<Attribute> {
        return attributes.toImmutableList()
    }
}
