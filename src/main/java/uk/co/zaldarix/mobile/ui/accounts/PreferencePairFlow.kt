/*
 * Turns a stream of account list preferences into pairs of flags; each collect call collects the
 * source again through a fresh adapter that wraps the downstream collector.
 */
package uk.co.zaldarix.mobile.ui.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uk.co.zaldarix.mobile.data.PreferenceStorage

/**
 * Flow that maps AccountListPreferences to Pair<Boolean, Boolean>
 */
internal class PreferencePairFlow(private val source: Flow<PreferenceStorage.AccountListPreferences>) : Flow<Pair<Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        source.collect(PreferencePairCollector(collector))
    }

    private class PreferencePairCollector(private val collector: FlowCollector<Pair<Boolean, Boolean>>) : FlowCollector<PreferenceStorage.AccountListPreferences> {
        override suspend fun emit(value: PreferenceStorage.AccountListPreferences) {
            // Order matters: showHeaders is first, so BooleanFlowCollector would pass on
            // showHeaders.
            collector.emit(Pair(value.showHeaders, value.useLargeTiles))
        }
    }
}
