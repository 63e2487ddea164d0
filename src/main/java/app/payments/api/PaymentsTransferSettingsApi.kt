/*
 * Declares one parameterless Retrofit suspend POST that returns a list of transfer settings
 * wrapped in GatewayResponse.
 */
package app.payments.api

import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.payments.models.PaymentsTransferSettingsModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface PaymentsTransferSettingsApi {

    @POST("Payments/PaymentsTransferSettings/GetPaymentsTransferSettings")
    suspend fun getPaymentsTransferSettings(): GatewayResponse<List<PaymentsTransferSettingsModel>>

}
