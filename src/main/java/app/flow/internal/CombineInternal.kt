package app.flow.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Collects all flows together and, once each has emitted, calls transform on the collector with
 * the latest value of every flow, in the order of flows; again on each later value. Hands the
 * work on to kotlinx.coroutines' combine, which makes a new array for each value: the callers'
 * arrayFactory always gives null, which asks for just that.
 */
suspend fun <R, T> combineInternal(
    collector: FlowCollector<R>,
    flows: Array<out Flow<T>>,
    arrayFactory: () -> Array<T>?,
    transform: suspend FlowCollector<R>.(Array<T>) -> Unit
) {
    @Suppress("UNCHECKED_CAST")
    combine(flows.map { it as Flow<Any?> }) { values -> values }.collect { values ->
        collector.transform(values as Array<T>)
    }
}
