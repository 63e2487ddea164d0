/*
 * Writes the accounts-headers flag into the preferences being edited, replacing any earlier value.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setAccountsHeaders(value: Boolean) {
    set(PreferenceStorage.PreferenceKeys.accountsHeadersKey, value)
}
