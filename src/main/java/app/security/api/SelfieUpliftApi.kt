/*
 * Declares Retrofit suspend POST calls for selfie enrolment. Device uplift start and delete send
 * no body, while the start and complete calls each send their own request model.
 */
package app.security.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.SelfieEnrolmentCompleteModel
import uk.co.zaldarix.mobile.bag.security.models.SelfieEnrolmentStartModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface SelfieUpliftApi {
    /**
     * A result typed as GatewayResponse<Unit> gives callers the gateway wrapper but no payload.
     */
    @POST("Security/SyneTra/DeviceUpliftStart")
    suspend fun deviceUpliftStart(): GatewayResponse<Unit>

    @POST("Security/SyneTra/SelfieEnrolmentComplete")
    suspend fun completeSelfieEnrolment(
        @Body selfieRequest: SelfieEnrolmentCompleteModel
    ) : GatewayResponse<Unit>

    /**
     * This is the only call here whose gateway result carries a Boolean.
     */
    @POST("Security/SyneTra/DeleteSelfieComplete")
    suspend fun deleteSelfieComplete(): GatewayResponse<Boolean>

    @POST("Security/SyneTra/SelfieEnrolmentStart")
    suspend fun startSelfieEnrolment(
        @Body selfieRequestStartModel: SelfieEnrolmentStartModel
    ): GatewayResponse<Unit>

}
