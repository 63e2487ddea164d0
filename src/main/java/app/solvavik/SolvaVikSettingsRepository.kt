/*
 * Loads the editable SolvaVik settings from the API and returns a DataState, so a thrown Exception
 * reaches callers as an error value.
 */
package app.solvavik

import app.api.toResult
import logging.Logger
import app.payments.api.SolvaVikApi
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.payments.models.SolvaVikSettingsModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SolvaVikSettingsRepository @Inject constructor(private val solvaVikApi: SolvaVikApi) {

    suspend fun fetchSettings(): DataState<SolvaVikSettingsModel> {
        // An Exception from the API call or from toResult is logged at debug level, then turned
        // into an error state by toError.
        return try {
            solvaVikApi.getSolvaVikSettingsForEdit().toResult()
        } catch (ex: Exception) {
            Logger.d(ex)
            ex.toError()
        }
    }
}
