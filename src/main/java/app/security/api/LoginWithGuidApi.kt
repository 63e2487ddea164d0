/*
 * Declares a single Retrofit suspend POST that sends a LoginWithGuidModel as its body and returns
 * the typed login response inside a GatewayResponse.
 */
package app.security.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.LoginWithGuidModel
import uk.co.zaldarix.mobile.bag.security.models.LoginWithGuidResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface LoginWithGuidApi {
    @POST("Security/LoginWithGuid/LoginWithGuid")
    suspend fun loginWithGuid(
        @Body model: LoginWithGuidModel
    ): GatewayResponse<LoginWithGuidResponseModel>
}
