/*
 * Holds the AES and RSA encrypted blocks, both as non-null strings.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class GetNextActiveRequestAndAuthMethodsModel(
    val aesEncryptedBlock: String,
    val rsaEncryptedBlock: String
)
