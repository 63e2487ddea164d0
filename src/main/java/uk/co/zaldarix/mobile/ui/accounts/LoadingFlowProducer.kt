/*
 * Each invocation emits exactly one false to the supplied collector, then returns.
 */
package uk.co.zaldarix.mobile.ui.accounts

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingFlowProducer {

    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        collector.emit(false)
    }

}
