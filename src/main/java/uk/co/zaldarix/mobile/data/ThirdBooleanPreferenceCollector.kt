package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import uk.co.zaldarix.mobile.data.PreferenceStorage.PreferenceKeys

class ThirdBooleanPreferenceCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // An unset solvaVikVisibleKey reads as false; SetBooleanTrueLambda is what turns it
        // true.
        val toReturn : Boolean = value[PreferenceKeys.solvaVikVisibleKey] ?: false
        collector.emit(toReturn)
    }
}
