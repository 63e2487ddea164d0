/*
 * Turns each preference snapshot into the stored themeKey integer and passes it to the wrapped
 * collector.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import uk.co.zaldarix.mobile.data.PreferenceStorage.PreferenceKeys

class IntegerPreferenceCollector(private val collector : FlowCollector<Int>) : FlowCollector<Preferences>{

    override suspend fun emit(value: Preferences) {
        // If themeKey is not set, this yields 0, so an empty store emits 0.
        val toReturn : Int = value[PreferenceKeys.themeKey] ?: 0

        collector.emit(toReturn)
    }

}
