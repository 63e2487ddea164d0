/*
 * Stores the given index, as passed, under the current index key.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setAccountOrderIndex(index: Int) {
    this[PreferenceStorage.PreferenceKeys.currentIndexKey] = index
}
