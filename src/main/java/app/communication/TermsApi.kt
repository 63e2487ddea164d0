/*
 * Declares a suspending POST call that fetches the latest terms and conditions wrapped in a
 * gateway response.
 */
package app.communication

import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.communication.models.TermsAndConditionsModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface TermsApi {

    @POST("Communication/TermsAndConditions/GetLatest")
    suspend fun getLatestTermsAndConditions(): GatewayResponse<TermsAndConditionsModel>
}
