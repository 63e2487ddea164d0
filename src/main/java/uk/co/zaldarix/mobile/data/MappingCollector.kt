package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Emits the stored login count, or 0 when none is stored.
internal class MappingCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key maps to 0, so null is never emitted; repeated counts are still emitted.
        collector.emit(value[PreferenceStorage.PreferenceKeys.appLoginCountKey] ?: 0)
    }
}
