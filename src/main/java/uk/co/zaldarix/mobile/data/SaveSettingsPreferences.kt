/*
 * Copies the account list settings into their own preference keys in the preferences being edited.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveSettingsPreferences(newPreferences: PreferenceStorage.AccountListPreferences) {
    this[PreferenceStorage.PreferenceKeys.accountsHeadersKey] = newPreferences.showHeaders
    // The slim key stores the inverse of useLargeTiles, so choosing large tiles saves false here.
    this[PreferenceStorage.PreferenceKeys.accountsSlimKey] = !newPreferences.useLargeTiles
    this[PreferenceStorage.PreferenceKeys.accountsHideBalancesKey] = newPreferences.hideBalances
    this[PreferenceStorage.PreferenceKeys.accountsShowQuickActionsKey] = newPreferences.showQuickActions
}
