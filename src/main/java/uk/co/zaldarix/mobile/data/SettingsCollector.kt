/*
 * Builds an AccountListPreferences value from each preference snapshot and passes it downstream,
 * filling in a default for each key that is not set.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import uk.co.zaldarix.mobile.data.PreferenceStorage.PreferenceKeys

class SettingsCollector(private val collector: FlowCollector<PreferenceStorage.AccountListPreferences>) : FlowCollector<Preferences>{

    override suspend fun emit(value: Preferences) {
        // The defaults are headers true, hide balances false and quick actions true.
        // accountsSlimKey is inverted: stored true gives false, stored false gives true, and not
        // set gives false.
        val preferences = PreferenceStorage.AccountListPreferences(
            value[PreferenceKeys.accountsHeadersKey] ?: true,
            value[PreferenceKeys.accountsSlimKey]?.not() ?: false,
            value[PreferenceKeys.accountsHideBalancesKey] ?: false,
            value[PreferenceKeys.accountsShowQuickActionsKey] ?: true
        )
        collector.emit(preferences)
    }

}
