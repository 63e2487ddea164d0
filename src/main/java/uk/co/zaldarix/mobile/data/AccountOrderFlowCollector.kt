package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import app.flow.g
import app.flow.h

internal class AccountOrderFlowCollector(
    private val flow: g<Preferences>,
    private val storage: PreferenceStorage
) : g<Map<String, Int>> {
    override suspend fun collect(collector: h<Map<String, Int>>) {
        // Each preferences emission is parsed again into an account-order map before collector
        // sees it.
        flow.collect(AccountOrderMapCollector(collector, storage))
    }
}
