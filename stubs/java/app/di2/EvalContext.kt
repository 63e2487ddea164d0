// Stand-in for the device-risk SDK (InMobile/MME): the coroutine context element of one SDK call
// that keeps what was collected during the call, so that each signal (and each shared helper
// value, a Datum) is collected at most once per call.
package app.di2

import app.model.DataIdentifier
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class EvalContext : AbstractCoroutineContextElement(EvalContext) {
    companion object Key : CoroutineContext.Key<EvalContext>

    /** A helper value shared by the collectors of one call. */
    interface Datum<T>

    private val evals = ConcurrentHashMap<DataIdentifier<*>, CollectResult>()
    private val data = ConcurrentHashMap<Datum<*>, Any>()

    internal fun getAllEvals(ids: List<DataIdentifier<*>>): List<Pair<DataIdentifier<*>, CollectResult>> =
        ids.mapNotNull { id -> evals[id]?.let { id to it } }

    internal fun putAllEvals(results: List<Pair<DataIdentifier<*>, CollectResult>>) {
        results.forEach { (id, result) -> evals[id] = result }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getEval(datum: Datum<T>): T? = data[datum] as T?

    /** A null value forgets the datum. */
    fun <T> setEval(datum: Datum<T>, value: T?) {
        if (value == null) data.remove(datum) else data[datum] = value
    }
}
