/*
 * Sends new SolvaVik settings through the accounts repository and returns its DataState result
 * unchanged.
 */
package app.solvavik

import app.result.DataState
import uk.co.zaldarix.mobile.bag.payments.models.SetSolvaVikSettingsModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class SolvaVikSettingsUpdater @Inject constructor(private val accountsRepository: AccountsRepository) {

    /**
     * Adds no handling of its own, so how failures become states is up to setSolvaVikSettings.
     */
    suspend fun updateSettings(setSolvaVikSettingsModel: SetSolvaVikSettingsModel): DataState<Any?> {
        return accountsRepository.setSolvaVikSettings(setSolvaVikSettingsModel)
    }
}
