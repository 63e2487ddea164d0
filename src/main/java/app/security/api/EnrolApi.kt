/*
 * Declares the Retrofit suspend POST calls for enrolment. Each returns GatewayResponse<Any>, so
 * callers get an untyped payload they must interpret themselves. Request models are serialized by
 * whichever converter the Retrofit instance was built with. Paths have no leading slash, so
 * Retrofit resolves them relative to the base URL.
 */
package app.security.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.EnrolAuthenticationModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolSelfieAuthenticationModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolmentOptionsFromCustomerNumberModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface EnrolApi {
    /**
     * Retrofit sends this path exactly as written, including its lowercase "from".
     */
    @POST("Security/Enrol/EnrolmentOptionsfromCustomerNumber")
    suspend fun enrolmentOptionsFromCustomerNumber(
        @Body request: EnrolmentOptionsFromCustomerNumberModel
    ): GatewayResponse<Any>

    @POST("Security/Enrol/EnrolmentOptionsForIdentifiedCustomer")
    suspend fun enrolmentOptionsForIdentifiedCustomer(): GatewayResponse<Any>

    @POST("Security/Enrol/Authenticate")
    suspend fun authenticate(
        @Body request: EnrolAuthenticationModel
    ): GatewayResponse<Any>

    /**
     * This is the only enrol call that takes the selfie model instead of EnrolAuthenticationModel.
     */
    @POST("Security/Enrol/AuthenticateWithSelfie")
    suspend fun authenticateWithSelfie(
        @Body request: EnrolSelfieAuthenticationModel
    ): GatewayResponse<Any>
}
