/*
 * A cold flow that reads customiseTooltipSeenKey as a boolean each time it is collected, by
 * sending the upstream snapshots through SecondBooleanPreferenceCollector.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondBooleanPreferenceFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SecondBooleanPreferenceCollector(collector))
    }
}
