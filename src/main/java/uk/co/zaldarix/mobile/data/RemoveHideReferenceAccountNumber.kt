/*
 * Deletes the stored hide-reference-account-number value from the preferences being edited.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.removeHideReferenceAccountNumber() {
    remove(PreferenceStorage.PreferenceKeys.hideReferenceAccountNumberKey)
}
