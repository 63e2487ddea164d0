/*
 * Holds one card's revealed digits, its encrypted card number and its issue number, all nullable.
 */
package uk.co.zaldarix.mobile.cag.security.models

data class CardModel(
        val revealedDigitString: String?,
        val encryptedCardNo: String?,
        val issueNumber: String?
)
