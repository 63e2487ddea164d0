/*
 * Passes the challenge repository's challenge type straight through, with no caching or mapping of
 * its own.
 */
package app.security.hybrid

import challenge.ChallengeRepository
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class ChallengeTypeProvider @Inject constructor(private val challengeRepository: ChallengeRepository) {
    fun getChallengeType(): GenericChallengeType = challengeRepository.getChallengeType()
}
