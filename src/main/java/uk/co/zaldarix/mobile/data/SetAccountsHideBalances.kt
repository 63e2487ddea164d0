/*
 * Stores the hide-balances flag for accounts, overwriting whatever value was there.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setAccountsHideBalances(value: Boolean) {
    set(PreferenceStorage.PreferenceKeys.accountsHideBalancesKey, value)
}
