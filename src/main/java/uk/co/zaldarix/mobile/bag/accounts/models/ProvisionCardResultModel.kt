/*
 * Groups three nullable strings: activation data, encrypted pass data and an ephemeral public key.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class ProvisionCardResultModel(
    val activationData: String?,
    val encryptedPassData: String?,
    val ephemeralPublicKey: String?
)
