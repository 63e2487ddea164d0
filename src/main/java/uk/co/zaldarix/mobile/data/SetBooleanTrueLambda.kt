package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences
import uk.co.zaldarix.mobile.data.PreferenceStorage.PreferenceKeys

class SetBooleanTrueLambda : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        // Only writes solvaVikVisibleKey; repeated calls leave it true and other keys
        // untouched.
        preferences[PreferenceKeys.solvaVikVisibleKey] = true
    }
}
