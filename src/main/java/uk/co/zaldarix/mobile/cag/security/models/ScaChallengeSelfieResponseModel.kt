/*
 * Carries a required selfie string and authentication factor, plus a selfie security block, AES-
 * and RSA-encrypted blocks and a card index, each of which may be null.
 */
package uk.co.zaldarix.mobile.cag.security.models

import uk.co.zaldarix.mobile.cag.security.enums.ObBaAuthOrchestrationXAuthenticationType

data class ScaChallengeSelfieResponseModel(
    val selfie: String,
    val selfieSecurityBlock: String?,
    val aesEncryptedBlock: String?,
    val rsaEncryptedBlock: String?,
    val cardIndex: Int?,
    val authenticationFactor: ObBaAuthOrchestrationXAuthenticationType
)
