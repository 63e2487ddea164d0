/*
 * Lets the developer panel reset stored seen markers by removing a fixed set of boolean keys from
 * the injected Preferences DataStore, in a coroutine tied to the view model's lifetime.
 */
package uk.co.zaldarix.mobile.ui.devpanel.dataManagement

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import javax.inject.Inject

class DataManagementViewModel @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : ViewModel() {

    // Boolean preference keys removed by clearSeenFlags()
    private val seenKeys = listOf(
        "pref_tooltip_home_layout_seen",
        "pref_tooltip_dark_mode_seen",
        "pref_tooltip_customise_seen",
        "pref_whats_new_version_seen"
    )

    fun clearSeenFlags() {
        viewModelScope.launch {
            // All removals happen in one edit transaction; a key that isn't stored is simply
            // absent afterwards, so repeated calls leave the same result.
            dataStore.edit { preferences ->
                seenKeys.map { booleanPreferencesKey(it) }.forEach { key ->
                    preferences.remove(key)
                }
            }
        }
    }
}
