/*
 * Declares one Retrofit suspend call that posts the payee details as a converter-serialized body
 * and returns the check result wrapped in GatewayResponse.
 */
package app.payments.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.payments.models.ConfirmationOfPayeeRequest
import uk.co.zaldarix.mobile.bag.payments.models.ConfirmationOfPayeeResult
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface ConfirmationOfPayeeApi {

    @POST("Payments/ConfirmationOfPayee/CheckPayeeDetails")
    suspend fun checkPayeeDetails(@Body confirmationOfPayeeRequest: ConfirmationOfPayeeRequest):
            GatewayResponse<ConfirmationOfPayeeResult>

}
