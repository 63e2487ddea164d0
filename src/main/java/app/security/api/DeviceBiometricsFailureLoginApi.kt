/*
 * Declares one Retrofit suspend POST, sent without a body, that returns a
 * DeviceBiometricsFailureModel wrapped in GatewayResponse.
 */
package app.security.api

import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.DeviceBiometricsFailureModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface DeviceBiometricsFailureLoginApi {
    @POST("Security/Login/DeviceBiometricsFailure")
    suspend fun deviceBiometricsFailure(): GatewayResponse<DeviceBiometricsFailureModel>
}
