/*
 * Rebuilds the quick action list from each preference snapshot by decrypting the stored string
 * with the storage's encryption wrapper and then parsing it as JSON with its Gson.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.Preferences
import app.quickactions.QuickActionDomainModel
import kotlinx.coroutines.flow.FlowCollector

internal class QuickActionsMapCollector(
    private val collector: FlowCollector<List<QuickActionDomainModel>>,
    private val storage: PreferenceStorage
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        this.storage.run {
            // A missing key, or a null result from either step, emits an empty list.
            collector.emit(value[PreferenceStorage.PreferenceKeys.quickActionsKey]?.let {
                encryptionWrapper.decrypt(it)
            }?.let {
                gson.fromJson<List<QuickActionDomainModel>?>(it, QuickActionListTypeToken().type)
            } ?: emptyList())
        }
    }
}
