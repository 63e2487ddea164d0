/*
 * Holds the account and card fields shown for one card.
 */
package app.card

data class CardDetailsUiModel(
    val accountImage: Int,
    val accountName: String,
    val nameOnCard: String,
    val cardNumber: String,
    val expiryDate: String,
    val cvvCode: String
)
