/*
 * Declares one Retrofit suspend POST that sends a RemoteChallengeRequestModel as its body and
 * returns a typed RemoteChallengeResponseModel in a GatewayResponse.
 */
package app.security.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.RemoteChallengeRequestModel
import uk.co.zaldarix.mobile.bag.security.models.RemoteChallengeResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface RemoteChallengeApi {
    @POST("Security/RemoteChallenge/Challenge")
    suspend fun challenge(
        @Body request: RemoteChallengeRequestModel
    ): GatewayResponse<RemoteChallengeResponseModel>
}
