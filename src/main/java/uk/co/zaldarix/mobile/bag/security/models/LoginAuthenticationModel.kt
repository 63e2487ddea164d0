/*
 * Bundles the AES- and RSA-encrypted blocks with the chosen login route and an optional client
 * session id.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingLoginRoute

data class LoginAuthenticationModel(
    val aesEncryptedBlock: String,
    val rsaEncryptedBlock: String,
    val loginOption: DigitalBankingLoginRoute,
    val clientSessionId: String?
)
