/*
 * Fetches intercept information from the due diligence API and returns it as a DataState, logging
 * any exception the call throws and returning it as an error state.
 */
package app.galvaza

import app.api.toResult
import app.api2.CddApi
import app.result.DataState
import app.result.toError
import logging.Logger
import uk.co.zaldarix.mobile.bag.customer.models.InterceptInfoModel
import javax.inject.Inject

class InterceptInfoFetcher @Inject constructor(
    private val customerDueDiligenceApi: CddApi,
) {
    suspend fun fetchInterceptInfo(): DataState<InterceptInfoModel> =
        try {
            customerDueDiligenceApi.getInterceptInformation().toResult()
        } catch (e: Exception) {
            Logger.error(e)
            e.toError()
        }
}
