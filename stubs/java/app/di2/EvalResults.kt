// Stand-in for the device-risk SDK (InMobile/MME): the results of one collection of device
// signals, by signal identifier.
package app.di2

import app.model.CollectedValue
import app.model.DataIdentifier

class EvalResults internal constructor(results: List<Pair<DataIdentifier<*>, CollectResult>>) {

    private val results: Map<DataIdentifier<*>, CollectResult> = results.toMap()

    /** The collection result of the identifier, whatever it is; null when it was not collected. */
    fun getRawResult(id: DataIdentifier<*>): CollectResult? = results[id]

    /** The collected value, or null when the signal has no value. */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> getResult(id: DataIdentifier<T>): T? = (results[id] as? CollectedValue)?.value as T?

    internal operator fun <T> get(id: DataIdentifier<T>): T? = getResult(id)

    /** The collected value; throws when the signal has none. */
    internal fun <T> require(id: DataIdentifier<T>): T & Any =
        getResult(id) ?: throw IllegalStateException("No value was collected for $id: ${results[id]}")

    /** The collected value, or what onMissing makes of the result that stands in its place. */
    internal fun getOrElse(id: DataIdentifier<*>, onMissing: (CollectResult?) -> Any?): Any? =
        when (val result = results[id]) {
            is CollectedValue -> result.value
            else -> onMissing(result)
        }
}
