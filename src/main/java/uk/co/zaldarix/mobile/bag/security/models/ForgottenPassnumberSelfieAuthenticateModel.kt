package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.enums.ForgottenPassnumberAuthenticationMethod

/**
 * @param unencryptedSelfie - unencrypted selfie data.
 */
data class ForgottenPassnumberSelfieAuthenticateModel(
    override val authenticationMethod: ForgottenPassnumberAuthenticationMethod,
    override val aesEncryptedBlock: String,
    override val rsaEncryptedBlock: String,
    override val clientSessionId: String?,
    val unencryptedSelfie: String,
    val selfieSecurityBlock: String?
) : ForgottenPassnumberAuthenticateModel()
