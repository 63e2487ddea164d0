/*
 * A cold flow that reads upliftDeclinedKey as a boolean each time it is collected, by sending the
 * upstream snapshots through BooleanPreferenceCollector.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(private val upstream: Flow<Preferences>) : Flow<Boolean>{

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanPreferenceCollector(collector))
    }

}
