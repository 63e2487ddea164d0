/*
 * Repeats all six ScaChallengeModel fields and adds a required selfie plus a nullable selfie
 * security block; no inheritance links the two classes, so a field change in one must be copied to
 * the other.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.entities.AuthenticationMethodsAndFactors
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType

data class ScaSelfieChallengeModel(
    val selfie: String,
    val selfieSecurityBlock: String?,
    val aesEncryptedBlock: String?,
    val authenticationFactor: AuthenticationType,
    val authenticationMethodsAndFactors: AuthenticationMethodsAndFactors?,
    val rsaEncryptedBlock: String?,
    val showAdditionalContent: Boolean,
    val showAdditionalPassnumberText: Boolean,
)
