/*
 * Declares the fields each forgotten-passnumber authentication model must supply: its method, AES
 * and RSA encrypted blocks, and a nullable session id.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.enums.ForgottenPassnumberAuthenticationMethod

abstract class ForgottenPassnumberAuthenticateModel {
    abstract val authenticationMethod: ForgottenPassnumberAuthenticationMethod
    abstract val aesEncryptedBlock: String
    abstract val rsaEncryptedBlock: String
    abstract val clientSessionId: String?
}
