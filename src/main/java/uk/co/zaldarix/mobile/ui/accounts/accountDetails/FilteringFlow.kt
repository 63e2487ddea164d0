package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import accounts2.PinCardDetailsState

// Passes on only the error message states of the upstream flow.
class FilteringFlow(private val upstream: Flow<PinCardDetailsState.DetailsState>) :
    Flow<PinCardDetailsState.DetailsState> {

    /**
     * Each collect wraps the given collector anew, so no filtering state carries over between
     * collections.
     */
    override suspend fun collect(collector: FlowCollector<PinCardDetailsState.DetailsState>) {
        upstream.collect(FilteringCollector(collector))
    }
}
