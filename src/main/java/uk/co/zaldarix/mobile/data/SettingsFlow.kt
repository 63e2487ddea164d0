/*
 * A cold flow of AccountListPreferences that is rebuilt for each upstream snapshot by sending the
 * snapshots through SettingsCollector when the flow is collected.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsFlow(private val upstream: Flow<Preferences>) : Flow<PreferenceStorage.AccountListPreferences>{

    override suspend fun collect(collector: FlowCollector<PreferenceStorage.AccountListPreferences>) {
        upstream.collect(SettingsCollector(collector))
    }

}
