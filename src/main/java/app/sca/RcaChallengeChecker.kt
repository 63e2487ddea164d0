/*
 * Reports whether the authentication type held by the challenge repository is one of the three RCA
 * variants; any other value gives false.
 */
package app.sca

import challenge.ChallengeRepository
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import javax.inject.Inject

class RcaChallengeChecker @Inject constructor(private val challengeRepository: ChallengeRepository) {
    fun isRcaAuthentication(): Boolean =
        when (challengeRepository.authenticationType) {
            AuthenticationType.RCA,
            AuthenticationType.RCASign,
            AuthenticationType.RCARespond -> true
            else -> false
        }

}
