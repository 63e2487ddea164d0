/*
 * Enumerates the challenge kinds that ChallengeDomainModel records as its challengeType.
 */
package uk.co.zaldarix.mobile.data.gateway.security.challenge

import androidx.annotation.Keep

@Keep
enum class GenericChallengeType {
    None,
    REGULAR,
    OB
}
