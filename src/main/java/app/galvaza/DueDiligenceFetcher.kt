/*
 * Asks the due diligence API to update the skip status and returns the response as a DataState,
 * logging any thrown exception and returning it as an error.
 */
package app.galvaza

import app.api.toResult
import app.api2.CddApi
import app.result.DataState
import app.result.toError
import logging.Logger
import javax.inject.Inject

class DueDiligenceFetcher @Inject constructor(
    private val customerDueDiligenceApi: CddApi,
) {
    suspend fun fetchDueDiligence(): DataState<Any> =
        try {
            customerDueDiligenceApi.updateCddSkipStatus()
                .toResult()
        } catch (e: Exception) {
            Logger.error(e)
            e.toError()
        }
}
