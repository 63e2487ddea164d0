package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import app.flow.g
import app.flow.h

internal class MappedIntegerFlow(
    private val flow: g<Preferences>,
) : g<Int> {
    override suspend fun collect(collector: h<Int>) {
        // Every preferences snapshot is routed through IntegerPreferenceCollector before reaching
        // collector.
        flow.collect(IntegerPreferenceCollector(collector))
    }
}
