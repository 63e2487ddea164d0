/*
 * Declares two Retrofit suspend POST calls that identify a customer, one from an account-number
 * model and one from a customer-number model. Each model is sent as the request body, and each
 * call returns an untyped GatewayResponse.
 */
package app.security.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithAccountNumberModel
import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithCustomerNumberModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface IdentifyCustomerApi {
    @POST("Security/IdentifyCustomer/IdentifyWithAccountNumber")
    suspend fun identifyWithAccountNumber(
        @Body model: IdentifyWithAccountNumberModel
    ): GatewayResponse<Any>

    @POST("Security/IdentifyCustomer/IdentifyWithCustomerNumber")
    suspend fun identifyWithCustomerNumber(
        @Body model: IdentifyWithCustomerNumberModel
    ): GatewayResponse<Any>
}
