/*
 * Cancels an in-progress challenge, choosing the request shape from the challenge type that
 * ChallengeTypeProvider supplies. The OB type gets a dedicated cancel call. Any other type
 * resubmits a bare challenge model carrying only the authentication type. In both cases the
 * repository's DataState is returned as is.
 */
package app.security.hybrid

import challenge.ChallengeRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import uk.co.zaldarix.mobile.cag.security.enums.ObBaAuthOrchestrationXAuthenticationType
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeCancelModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class CancelChallengeUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    private val challengeType: ChallengeTypeProvider
) {
    suspend fun cancelChallenge(authType: AuthenticationType): DataState<*> {
        val request = when (challengeType.getChallengeType()) {
            GenericChallengeType.OB -> {
                challengeRepository.cancelChallenge(
                    ScaChallengeCancelModel(
                        ObBaAuthOrchestrationXAuthenticationType.valueOf(
                            authType.name
                        )
                    )
                )
            }
            else -> {
                val model = ScaChallengeModel(null, authType, null, null, false, false)
                challengeRepository.submitChallenge(model)
            }
        }
        return request
    }
}
