/*
 * Exposes the stored quick-action list as a flow, read straight from preference storage with no
 * filtering or mapping in between.
 */
package app.payments.linkedaccount

import app.quickactions.QuickActionDomainModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import uk.co.zaldarix.mobile.data.PreferenceStorage

class LinkedAccountsPreferences @Inject constructor(private val preferenceStorage: PreferenceStorage) {
    fun getLinkedAccounts(): Flow<List<QuickActionDomainModel>> {
        return preferenceStorage.getQuickActionsFlow()
    }
}
