/*
 * Declares one Retrofit suspend call that form-encodes a single boolean as
 * guidFeatureEligibilityError and returns the quick balances model.
 */
package app.accounts.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.GetBraraVioModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface BraraVioService {
    @FormUrlEncoded
    @POST("Accounts/BraraVio/GetQuickBalances")
    suspend fun getQuickBalances(
        @Field("guidFeatureEligibilityError") guidFeatureEligibilityError: Boolean
    ): GatewayResponse<GetBraraVioModel>
}
