/*
 * Declares an activateTouchId POST under Customer/MySettings, a different path from
 * BiometricsApi's call that takes the same model.
 */
package app.api2

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.customer.models.ActivateTouchIDModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface TouchIdSettingsApi {
    @POST("Customer/MySettings/ActivateTouchID")
    suspend fun activateTouchId(
        @Body model: ActivateTouchIDModel
    ): GatewayResponse<Any>
}
