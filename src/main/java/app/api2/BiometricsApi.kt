/*
 * Declares suspend POST endpoints that activate and deactivate Touch ID with a request model.
 */
package app.api2

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.customer.models.ActivateTouchIDModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface BiometricsApi {
    @POST("Customer/RegisterBiometricsSca/ActivateTouchId")
    suspend fun activateTouchId(
        @Body model: ActivateTouchIDModel
    ) : GatewayResponse<Any>

    /**
     * Sends no body. Its Any type parameter leaves the response data untyped.
     */
    @POST("Customer/RegisterBiometricsSca/DeactivateTouchId")
    suspend fun deactivateTouchId(): GatewayResponse<Any>
}
