/*
 * Marks the current challenge as cancelled in the challenge repository, synchronously and with
 * nothing returned.
 */
package app.security.hybrid

import challenge.ChallengeRepository
import javax.inject.Inject

class ClearChallengeUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository
) {
    fun clearChallenge() {
        challengeRepository.setChallengeCancelled()
    }
}
