/*
 * Turns a preferences flow into a flow of login counts by wrapping each downstream collector in
 * MappingCollector, so each preferences update emits one count.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntegerFlow(private val source: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(MappingCollector(collector))
    }
}
