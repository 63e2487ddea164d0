/*
 * Turns each preference snapshot into the upliftDeclinedKey boolean and passes it to the wrapped
 * collector.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import uk.co.zaldarix.mobile.data.PreferenceStorage.PreferenceKeys

class BooleanPreferenceCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // If the key is not set, the value is false.
        val toReturn : Boolean = value[PreferenceKeys.upliftDeclinedKey] ?: false

        collector.emit(toReturn)
    }

}
