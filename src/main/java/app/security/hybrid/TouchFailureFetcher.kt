/*
 * Calls the touch-failure API once and converts the response into a DataState that accepts a null
 * body. Any exception is logged at debug level and mapped to an error result through toError.
 */
package app.security.hybrid

import app.api.toResultAllowingNullData
import logging.Logger
import app.result.DataState
import app.result.toError
import app.security.api.TouchFailureApi
import javax.inject.Inject

class TouchFailureFetcher @Inject constructor(private val touchFailureApi: TouchFailureApi) {

    suspend fun fetchTouchFailure(): DataState<Any?> {
        return try {
            val touchFailureModel = touchFailureApi.fingerprintStatusChanged()
            return touchFailureModel.toResultAllowingNullData()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }
}
