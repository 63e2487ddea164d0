package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits solvaVikVisibleKey per snapshot; SetBooleanTrueLambda writes the value this reads.
 */
class ThirdBooleanPreferenceFlow(private val upstream: Flow<Preferences>) : Flow<Boolean>{
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ThirdBooleanPreferenceCollector(collector))
    }
}
