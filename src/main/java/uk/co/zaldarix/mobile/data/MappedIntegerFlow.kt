/*
 * Adapts a flow of preference snapshots into an integer flow, where each collection routes every
 * snapshot through an IntegerPreferenceCollector.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedIntegerFlow(
    private val flow: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntegerPreferenceCollector(collector))
    }
}
