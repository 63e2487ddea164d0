/*
 * Retrofit interface with one suspending call that posts a capture prompt action model and returns
 * a gateway response of the same model type.
 */
package app.campaigns.api

import retrofit2.http.POST
import retrofit2.http.Body
import uk.co.zaldarix.mobile.bag.campaigns.models.CapturePromptActionModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface CampaignsApi {
    @POST("Campaigns/Prompting/CapturePromptResponse")
    suspend fun postCapturePromptResponse(@Body capturePromptActionModel: CapturePromptActionModel): GatewayResponse<CapturePromptActionModel>
}
