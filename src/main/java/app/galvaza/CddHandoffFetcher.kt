/*
 * Fetches the customer due diligence handoff URL from the injected API and narrows a successful
 * model result down to just its URL string.
 */
package app.galvaza

import app.api.toResult
import app.api2.CddApi
import logging.Logger
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.customer.models.CddHandoffModel
import javax.inject.Inject

class CddHandoffFetcher @Inject constructor(
    private val customerDueDiligenceApi: CddApi
) {

    suspend fun fetchCddHandoffUrl(): DataState<String?> {
        val result: DataState<CddHandoffModel> = try {
            toResult(customerDueDiligenceApi.getCddHandoffUrl())
        } catch (exception: Exception) {
            // A thrown exception is logged and converted with toError, so callers get an error
            // DataState instead of an exception.
            Logger.logError(exception)
            toError(exception)
        }
        // Only a successful result carries a model; every other state is passed on unchanged
        @Suppress("UNCHECKED_CAST")
        return if (result is DataState.Success) {
            DataState.Success(result.data.cddHandoffUrl)
        } else {
            result as DataState<String>
        }
    }
}
