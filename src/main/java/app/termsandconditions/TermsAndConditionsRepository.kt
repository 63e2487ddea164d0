/*
 * Fetches the latest terms and conditions and returns the outcome as a DataState.
 */
package app.termsandconditions

import app.api.toResult
import app.communication.TermsApi
import logging.Logger
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.communication.models.TermsAndConditionsModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TermsAndConditionsRepository @Inject constructor(private val termsAndConditionsApi: TermsApi) {

    suspend fun getTermsAndConditions(): DataState<TermsAndConditionsModel> {
        // Any exception from the call is logged and converted to an error state, so callers
        // receive a DataState instead of a throw.
        return try {
            termsAndConditionsApi.getLatestTermsAndConditions().toResult()
        } catch (exception: Exception) {
            Logger.d(exception)
            exception.toError()
        }
    }
}
