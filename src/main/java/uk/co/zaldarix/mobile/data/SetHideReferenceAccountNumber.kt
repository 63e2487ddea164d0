/*
 * Writes the hide-reference-account-number setting as a string; removeHideReferenceAccountNumber
 * clears it again.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setHideReferenceAccountNumber(value: String) {
    set(PreferenceStorage.PreferenceKeys.hideReferenceAccountNumberKey, value)
}
