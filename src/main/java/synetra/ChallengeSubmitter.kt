/*
 * Passes a ScaChallengeModel straight to the challenge repository's startChallenge and returns its
 * DataState as is, with no mapping or error handling of its own.
 */
package synetra

import challenge.ChallengeRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import javax.inject.Inject

class ChallengeSubmitter @Inject constructor(
    private val challengeRepository: ChallengeRepository,
) {
    suspend fun submitChallenge(
        challengeModel: ScaChallengeModel,
    ): DataState<Unit> = challengeRepository.startChallenge(challengeModel)
}
