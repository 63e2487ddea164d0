/*
 * Fetches device biometrics failure data from the login API and converts the response with
 * toResultAllowingNullData into a DataState whose model may be null. Any exception is logged and
 * turned into an error state rather than rethrown.
 */
package app.security.hybrid

import app.api.toResultAllowingNullData
import logging.Logger
import app.result.DataState
import app.result.toError
import app.security.api.DeviceBiometricsFailureLoginApi
import uk.co.zaldarix.mobile.bag.security.models.DeviceBiometricsFailureModel

class GetDeviceBiometricsFailureUseCase (
    private val loginApi: DeviceBiometricsFailureLoginApi
) {
    suspend fun fetchDeviceBiometricsFailure(): DataState<DeviceBiometricsFailureModel?> {
        return try {
            loginApi.deviceBiometricsFailure().toResultAllowingNullData()
        } catch (e: Exception) {
            Logger.logException(e)
            e.toError()
        }
    }
}
