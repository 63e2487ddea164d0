/*
 * Immutable value carrying two string blocks, named as AES- and RSA-encrypted, together with an
 * authentication type and a user action.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.enums.SecureAuthAuthenticationType
import uk.co.zaldarix.mobile.bag.security.enums.SecureMessageUserAction

data class SecureMessageAuthenticationModel(
    val aesEncryptedBlock: String,
    val rsaEncryptedBlock: String,
    val authenticationType: SecureAuthAuthenticationType,
    val action: SecureMessageUserAction)
