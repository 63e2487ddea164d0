/*
 * Declares the registration calls: a bodyless request for a one-time code, then form-encoded calls
 * that send the code for verification and send encrypted data with a client session id.
 */
package app.security.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.RegistrationRequestOtcModel
import uk.co.zaldarix.mobile.bag.security.models.RegistrationVerifyOtcModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface RegistrationApi {
    @POST("Security/Registration/RequestOtc")
    suspend fun requestOtc(): GatewayResponse<RegistrationRequestOtcModel>

    @FormUrlEncoded
    @POST("Security/Registration/VerifyOtc")
    suspend fun verifyOtc(
        @Field("oneTimeCode") oneTimeCode: String
    ): GatewayResponse<RegistrationVerifyOtcModel>

    /**
     * Both values go in the same form body, under the exact field names given.
     */
    @FormUrlEncoded
    @POST("Security/Registration/RegisterCustomer")
    suspend fun registerCustomer(
        @Field("encryptedData") encryptedData: String,
        @Field("clientSessionId") clientSessionId: String
    ): GatewayResponse<Boolean>
}
