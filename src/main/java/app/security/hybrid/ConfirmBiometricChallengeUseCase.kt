/*
 * Confirms a biometric challenge with the MaaFAndBiometrics authentication type, choosing the
 * repository call by challenge type. For OB it sends handleBiometricsFailure a response model that
 * sets only the authentication type. For other types it passes confirmChallenge a challenge model
 * with that type and both flags false. The repository's DataState<Unit> is returned directly.
 */
package app.security.hybrid

import challenge.ChallengeRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import uk.co.zaldarix.mobile.cag.security.enums.ObBaAuthOrchestrationXAuthenticationType
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeResponseModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class ConfirmBiometricChallengeUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    private val challengeType: ChallengeTypeProvider
) {
    suspend fun confirmBiometrics(): DataState<Unit> {
        return when (challengeType.getChallengeType()) {
            GenericChallengeType.OB -> {
                challengeRepository.handleBiometricsFailure(
                    ScaChallengeResponseModel(
                        null, null, null, ObBaAuthOrchestrationXAuthenticationType.MaaFAndBiometrics
                    )
                )
            }
            else -> {
                val model = ScaChallengeModel(null, AuthenticationType.MaaFAndBiometrics, null, null, false, false)
                challengeRepository.confirmChallenge(model)
            }
        }
    }
}
