/*
 * Carries two encrypted blocks, one AES and one RSA, as non-null strings.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class ActivateTouchIDModel(val aesEncryptedBlock: String, val rsaEncryptedBlock: String)
