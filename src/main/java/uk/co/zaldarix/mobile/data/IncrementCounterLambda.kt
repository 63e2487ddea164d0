/*
 * An edit callback for a MutablePreferences transaction that adds one to appLoginCountKey.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences
import uk.co.zaldarix.mobile.data.PreferenceStorage.PreferenceKeys

class IncrementCounterLambda : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        // If the count is not set, it is taken as 0, so the first call stores 1.
        preferences[PreferenceKeys.appLoginCountKey] = (preferences[PreferenceKeys.appLoginCountKey] ?: 0) + 1
    }

}
