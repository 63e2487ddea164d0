/*
 * An edit callback that sets appLoginCountKey to 0 whatever it held before, which removes any
 * counts IncrementCounterLambda added.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences
import uk.co.zaldarix.mobile.data.PreferenceStorage.PreferenceKeys

class ResetCounterLambda : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.appLoginCountKey] = 0
    }

}
