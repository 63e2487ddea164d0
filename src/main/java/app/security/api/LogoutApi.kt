/*
 * Declares a bodyless Retrofit suspend POST with an untyped gateway result.
 */
package app.security.api

import retrofit2.http.POST
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface LogoutApi {
    @POST("Security/Logout/Logout")
    suspend fun logout(): GatewayResponse<Any>
}
