/*
 * Saves whether accounts show quick actions as a boolean, replacing any previous value.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setAccountsShowQuickActions(value: Boolean) {
    set(PreferenceStorage.PreferenceKeys.accountsShowQuickActionsKey, value)
}
