package app.security.hybrid

import challenge.ChallengeRepository

class ClearChallengeUseCase(
    private val challengeRepository: ChallengeRepository
) {
    /**
     * Not suspending; it only flags the repository's challenge as cancelled.
     */
    fun clearChallenge() {
        challengeRepository.setChallengeCancelled()
    }
}
