package app.secureauth

import retrofit2.http.POST
import retrofit2.http.Body
import uk.co.zaldarix.mobile.bag.security.models.GetNextActiveRequestAndAuthMethodsModel
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageAuthenticationModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * API for the Secure Auth action endpoints "GetNextActiveRequestAndAuthMethods" and "ApproveSecureMessage".
 */
interface CustomSecureAuthActionApi {
    /**
     * This method invokes GetNextActiveRequestAndAuthMethods on the API Gateway to
     * fetch the Secure Authentication methods.
     *
     * @param getNextActiveRequestAndAuthMethodsModel
     *
     */
    @POST("Security/SecureAuthAction/GetNextActiveRequestAndAuthMethods")
    suspend fun getNextActiveRequestAndAuthMethods(
        @Body getNextActiveRequestAndAuthMethodsModel: GetNextActiveRequestAndAuthMethodsModel
    ): GatewayResponse<Any>

    /**
     * This method invokes ApproveSecureMessage on the API Gateway to approve a secure message.
     * @Return GatewayResponse<Any>
     */
    @POST("Security/SecureAuthAction/ApproveSecureMessage")
    suspend fun approveSecureMessage(
        @Body secureMessageAuthenticationModel: SecureMessageAuthenticationModel
    ): GatewayResponse<Any>
}
