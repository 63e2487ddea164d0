/*
 * Carries an SCA challenge answer: AES and RSA encrypted blocks, an optional card index, and the
 * non-null factor being answered.
 */
package uk.co.zaldarix.mobile.cag.security.models

import uk.co.zaldarix.mobile.cag.security.enums.ObBaAuthOrchestrationXAuthenticationType

data class ScaChallengeResponseModel(
        val aesEncryptedBlock: String?,
        val rsaEncryptedBlock: String?,
        val cardIndex: Int?,
        val authenticationFactor: ObBaAuthOrchestrationXAuthenticationType
)
