package uk.co.zaldarix.mobile.ui.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps a Flow<Pair<Boolean, A>> to a Flow<Boolean> of the first elements
 */
internal class BooleanFlowCollector<A>(private val source: Flow<Pair<Boolean, A>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each pair is reduced to its first element and the second is dropped, so only the Boolean
        // half reaches the downstream collector.
        source.collect(FirstElementCollector(collector))
    }

    private class FirstElementCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Pair<T, Any?>> {
        override suspend fun emit(value: Pair<T, Any?>) {
            collector.emit(value.first)
        }
    }
}
