/*
 * Declares two bodyless Retrofit POST calls under the enrol path; only resendOtp returns a typed
 * model.
 */
package app.security.api

import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.ResendOTPResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface OtpApi {
    @POST("Security/Enrol/RequestOTP")
    suspend fun requestOtp(): GatewayResponse<Any>

    @POST("Security/Enrol/ResendOTP")
    suspend fun resendOtp(): GatewayResponse<ResendOTPResponseModel>
}
