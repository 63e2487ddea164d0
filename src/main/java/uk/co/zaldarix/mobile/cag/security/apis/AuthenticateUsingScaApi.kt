/*
 * Declares Retrofit calls for an SCA challenge: each suspend method POSTs its model as the request
 * body to a path relative to the Retrofit base URL and returns the gateway reply untyped, as
 * GatewayResponse<Any>.
 */
package uk.co.zaldarix.mobile.cag.security.apis

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeCancelModel
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeResponseModel
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeSelfieResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface AuthenticateUsingScaApi {
    @POST("Security/AuthenticateUsingSca/AuthenticateChallenge")
    suspend fun authenticateChallenge(
            @Body scaChallengeResponseModel: ScaChallengeResponseModel
    ): GatewayResponse<Any>

    @POST("Security/AuthenticateUsingSca/AuthenticateChallengeWithSelfie")
    suspend fun authenticateChallengeWithSelfie(
            @Body scaChallengeSelfieResponseModel: ScaChallengeSelfieResponseModel
    ): GatewayResponse<Any>

    @POST("Security/AuthenticateUsingSca/Cancel")
    suspend fun cancel(@Body scaChallengeCancelModel: ScaChallengeCancelModel): GatewayResponse<Any>

    /**
     * Takes the same ScaChallengeResponseModel as authenticateChallenge, so a device biometrics
     * failure is sent with the same payload shape as a normal challenge answer.
     */
    @POST("Security/AuthenticateUsingSca/DeviceBiometricsFailure")
    suspend fun deviceBiometricsFailure(
            @Body scaChallengeResponseModel: ScaChallengeResponseModel
    ): GatewayResponse<Any>
}
