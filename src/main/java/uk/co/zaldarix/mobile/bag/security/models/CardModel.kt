/*
 * Immutable card entry with nullable revealed digits, encrypted card number and issue number.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class CardModel(
    val revealedDigitString: String?,
    val encryptedCardNo: String?,
    val issueNumber: String?
)
