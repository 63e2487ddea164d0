/*
 * Declares a bodyless Retrofit POST whose gateway response carries a string.
 */
package app.security.api

import retrofit2.http.POST
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface NepTokenApi {
    @POST("Security/NepToken/Get")
    suspend fun getNepToken(): GatewayResponse<String>
}
