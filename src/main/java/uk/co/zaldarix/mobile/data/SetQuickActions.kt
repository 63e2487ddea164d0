/*
 * Stores the quick-actions value as one string, replacing the old one.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setQuickActions(value: String) {
    set(PreferenceStorage.PreferenceKeys.quickActionsKey, value)
}
