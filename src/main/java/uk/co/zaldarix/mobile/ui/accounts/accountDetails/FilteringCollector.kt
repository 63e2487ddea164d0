/*
 * Wraps another collector and forwards only ShowErrorMessage states to it, dropping every other
 * state. FilteringFlow builds on this.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import kotlinx.coroutines.flow.FlowCollector
import accounts2.PinCardDetailsState

class FilteringCollector(private val collector: FlowCollector<PinCardDetailsState.DetailsState>) :
    FlowCollector<PinCardDetailsState.DetailsState> {

    override suspend fun emit(value: PinCardDetailsState.DetailsState) {
        if (value is PinCardDetailsState.DetailsState.ShowErrorMessage) {
            collector.emit(value)
        }
    }
}
