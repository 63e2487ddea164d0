package app.secureauth

import app.annotations.MethodKey
import app.annotations.RequestBody2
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
    @MethodKey("Security/SecureAuthAction/GetNextActiveRequestAndAuthMethods")
    suspend fun getNextActiveRequestAndAuthMethods(
        @RequestBody2 getNextActiveRequestAndAuthMethodsModel: GetNextActiveRequestAndAuthMethodsModel
    ): GatewayResponse<Any>

    /**
     * This method invokes ApproveSecureMessage on the API Gateway to approve a secure message.
     * @Return GatewayResponse<Any>
     */
    @MethodKey("Security/SecureAuthAction/ApproveSecureMessage")
    suspend fun approveSecureMessage(
        @RequestBody2 secureMessageAuthenticationModel: SecureMessageAuthenticationModel
    ): GatewayResponse<Any>
}
