/*
 * Turns each preference snapshot into the customiseTooltipSeenKey boolean and passes it on, once
 * per snapshot received.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import uk.co.zaldarix.mobile.data.PreferenceStorage.PreferenceKeys

class SecondBooleanPreferenceCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key is not set, the value is false.
        val toReturn : Boolean = value[PreferenceKeys.customiseTooltipSeenKey] ?: false

        collector.emit(toReturn)
    }
}
