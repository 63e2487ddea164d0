/*
 * Writes true to the uplift declined flag in the preferences being edited.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.enableFeaturePreference() {
    this[PreferenceStorage.PreferenceKeys.upliftDeclinedKey] = true
}
