/*
 * Declares the Retrofit suspend POST calls under the AuthenticateUsingSca path, and each call
 * returns an untyped GatewayResponse.
 */
package app.security.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import uk.co.zaldarix.mobile.bag.security.models.ScaSelfieChallengeModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * The same ScaChallengeModel type is the body for the biometrics-failure, authenticate and cancel
 * calls. Only the selfie call takes a different model, so a change to ScaChallengeModel affects
 * three endpoints at once.
 */
interface ScaAuthenticationApi {
    @POST("Security/AuthenticateUsingSca/DeviceBiometricsFailure")
    suspend fun deviceBiometricsFailure(
        @Body scaChallengeModel: ScaChallengeModel
    ): GatewayResponse<Any>

    @POST("Security/AuthenticateUsingSca/AuthenticateChallengeWithSelfie")
    suspend fun authenticateChallengeWithSelfie(
        @Body scaSelfieChallengeModel: ScaSelfieChallengeModel
    ): GatewayResponse<Any>

    @POST("Security/AuthenticateUsingSca/AuthenticateChallenge")
    suspend fun authenticateChallenge(
        @Body scaChallengeModel: ScaChallengeModel
    ): GatewayResponse<Any>

    @POST("Security/AuthenticateUsingSca/Cancel")
    suspend fun cancel(
        @Body scaChallengeModel: ScaChallengeModel
    ): GatewayResponse<Any>
}
