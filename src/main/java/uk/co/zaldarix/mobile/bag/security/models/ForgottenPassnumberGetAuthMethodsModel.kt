package uk.co.zaldarix.mobile.bag.security.models

/**
 * @param encryptedNewPassnumber - the new passnumber, encrypted
 */
data class ForgottenPassnumberGetAuthMethodsModel(
    val encryptedNewPassnumber: String
)
