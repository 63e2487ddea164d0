/*
 * Removes both stored index keys from the preferences being edited, in one step.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.clearAccountIndices() {
    remove(PreferenceStorage.PreferenceKeys.currentIndexKey)
    remove(PreferenceStorage.PreferenceKeys.savingsIndexKey)
}
