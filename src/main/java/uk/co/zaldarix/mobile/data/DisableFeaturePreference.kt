/*
 * Writes false to the cookie amended flag in the preferences being edited.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.disableFeaturePreference() {
    this[PreferenceStorage.PreferenceKeys.cookieAmendedFlagKey] = false
}
