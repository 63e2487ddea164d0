/*
 * Declares two Retrofit suspend POST calls, each returning a string inside a GatewayResponse. The
 * first sends a token request model as its body, and the second sends no body.
 */
package app.security.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.GetOAuthTokenRequestModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface OAuthTokenApi {
    @POST("Security/Token/GetOAuthToken")
    suspend fun getOAuthToken(
        @Body request: GetOAuthTokenRequestModel
    ): GatewayResponse<String>

    @POST("Security/Token/GetWebviewHandoffToken")
    suspend fun getWebviewHandoffToken(): GatewayResponse<String>
}
