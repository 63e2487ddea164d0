/*
 * Saves the given identifier string under its own key, replacing any earlier one.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setMedalliaId(value: String) {
    set(PreferenceStorage.PreferenceKeys.medalliaIdKey, value)
}
