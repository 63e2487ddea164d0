/*
 * Retrofit declaration of a POST with no body that returns the feature configuration list wrapped
 * in a GatewayResponse.
 */
package utility

import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.utility.models.FeatureModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface FeatureConfigApi {

    @POST("Utility/FeatureConfiguration/GetConfiguration")
    suspend fun fetchFeatureConfiguration(): GatewayResponse<List<FeatureModel>>
}
