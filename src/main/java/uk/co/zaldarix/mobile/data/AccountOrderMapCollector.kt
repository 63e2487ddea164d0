/*
 * Decodes each preference snapshot into an account order map by parsing the stored JSON string
 * with the storage's Gson.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class AccountOrderMapCollector(
    private val collector: FlowCollector<Map<String, Int>>,
    private val storage: PreferenceStorage
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key, or a parse that yields null, emits an empty map instead.
        collector.emit(value[PreferenceStorage.PreferenceKeys.accountOrderKey]?.let {
            storage.gson.fromJson<Map<String, Int>?>(it, AccountOrderTypeToken().type)
        } ?: emptyMap())
    }
}
