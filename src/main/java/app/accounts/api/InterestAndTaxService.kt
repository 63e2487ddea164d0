/*
 * Declares one Retrofit suspend call that posts with no parameters or body and returns the
 * interest and tax paid model.
 */
package app.accounts.api

import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.InterestAndTaxModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface InterestAndTaxService {
    @POST("Accounts/ViewInterestAndTaxPaid/GetInterestAndTaxPaid")
    suspend fun getInterestAndTaxPaid(): GatewayResponse<InterestAndTaxModel>
}
