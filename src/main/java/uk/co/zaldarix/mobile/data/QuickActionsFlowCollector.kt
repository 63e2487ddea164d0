/*
 * Exposes a flow of preference snapshots as a flow of quick action lists, where each collection
 * hands every snapshot to a QuickActionsMapCollector bound to the same storage.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import app.quickactions.QuickActionDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QuickActionsFlowCollector(
    private val flow: Flow<Preferences>,
    private val storage: PreferenceStorage
) : Flow<List<QuickActionDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<QuickActionDomainModel>>) {
        flow.collect(QuickActionsMapCollector(collector, storage))
    }
}
