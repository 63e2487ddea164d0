/*
 * Declares POST endpoints that read marketing-consent eligibility and submit updated marketing
 * preferences.
 */
package app.api2

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.customer.models.MarketingPreferencesModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface MarketingPreferencesApi {

    @POST("Customer/MarketingPreferences/IsEligibleForMarketingConsent")
    suspend fun isEligibleForMarketingConsent(): GatewayResponse<MarketingPreferencesModel>

    /**
     * The MarketingPreferencesModel type returned by the eligibility call is the same type posted
     * here. Retrofit's configured converter serializes it as the request body.
     */
    @POST("Customer/MarketingPreferences/UpdateMarketingPreferences")
    suspend fun updateMarketingPreferences(
        @Body marketConsentDataModel: MarketingPreferencesModel
    ): GatewayResponse<Any>
}
