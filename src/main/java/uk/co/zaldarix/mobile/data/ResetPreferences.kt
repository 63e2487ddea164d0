/*
 * Resets tooltip state in the preferences being edited by clearing two tooltip flags and marking
 * the customise tooltip as seen.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.resetPreferences() {
    remove(PreferenceStorage.PreferenceKeys.homeLayoutTooltipSeenKey)
    remove(PreferenceStorage.PreferenceKeys.darkModeTooltipSeenKey)
    this[PreferenceStorage.PreferenceKeys.customiseTooltipSeenKey] = true
}
