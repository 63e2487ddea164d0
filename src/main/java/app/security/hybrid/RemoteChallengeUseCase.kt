/*
 * Requests the remote challenge for a given token from the challenge repository and returns its
 * DataState unchanged.
 */
package app.security.hybrid

import challenge.ChallengeRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.security.models.RemoteChallengeResponseModel
import javax.inject.Inject

class RemoteChallengeUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository
) {
    suspend fun getRemoteChallenge(challengeToken: String): DataState<RemoteChallengeResponseModel> {
        return challengeRepository.requestRemoteChallenge(challengeToken)
    }
}
