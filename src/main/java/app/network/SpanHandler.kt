package app.network

/**
 * SpanCollector implements this; LpSpan forwards end and cancel with its own spanId.
 */
interface SpanHandler {
    /** Mark [id] as ended and queue it for export. */
    fun end(id: String)

    /** Discard [id] from the in-flight list (no terminal event). */
    fun cancel(id: String)
}
