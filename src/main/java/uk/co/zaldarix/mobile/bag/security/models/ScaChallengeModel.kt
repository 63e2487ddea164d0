/*
 * Bundles one challenge's required authentication factor and two display flags with AES and RSA
 * encrypted blocks and a methods-and-factors entity, each of which may be null.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.entities.AuthenticationMethodsAndFactors
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType

data class ScaChallengeModel(
    val aesEncryptedBlock: String?,
    val authenticationFactor: AuthenticationType,
    val authenticationMethodsAndFactors: AuthenticationMethodsAndFactors?,
    val rsaEncryptedBlock: String?,
    val showAdditionalContent: Boolean,
    val showAdditionalPassnumberText: Boolean,
)
