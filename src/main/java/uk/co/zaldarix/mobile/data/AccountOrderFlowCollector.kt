/*
 * Exposes a flow of preference snapshots as a flow of account order maps, where each collection
 * passes every snapshot to an AccountOrderMapCollector.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AccountOrderFlowCollector(
    private val flow: Flow<Preferences>,
    private val storage: PreferenceStorage
) : Flow<Map<String, Int>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Int>>) {
        flow.collect(AccountOrderMapCollector(collector, storage))
    }
}
