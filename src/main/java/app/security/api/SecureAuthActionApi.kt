/*
 * Declares two Retrofit suspend POST calls: one bodyless, and one form-encoded call that sends a
 * user action and a request id.
 */
package app.security.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.enums.SecureMessageUserAction
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface SecureAuthActionApi {
    @POST("Security/SecureAuthAction/DeviceBiometricsFailure")
    suspend fun deviceBiometricsFailure(): GatewayResponse<Any>

    /**
     * Retrofit turns the action enum into a form value through its string conversion, which uses
     * toString() when no converter provides one.
     */
    @FormUrlEncoded
    @POST("Security/SecureAuthAction/RejectSecureMessage")
    suspend fun rejectSecureMessage(
        @Field("action") action: SecureMessageUserAction,
        @Field("requestId") requestId: String
    ): GatewayResponse<SecureMessageResponseModel>
}
