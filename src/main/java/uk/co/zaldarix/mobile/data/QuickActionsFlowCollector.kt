package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import app.quickactions.QuickActionDomainModel
import app.flow.g
import app.flow.h

internal class QuickActionsFlowCollector(
    private val flow: g<Preferences>,
    private val storage: PreferenceStorage
) : g<List<QuickActionDomainModel>> {
    override suspend fun collect(collector: h<List<QuickActionDomainModel>>) {
        // Each preferences emission is decrypted and parsed again, so a missing key gives an empty
        // list.
        flow.collect(QuickActionsMapCollector(collector, storage))
    }
}
