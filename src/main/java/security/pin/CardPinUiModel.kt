/*
 * Pairs a card's ending digits with its PIN, both held as strings.
 */
package security.pin

data class CardPinUiModel(
    val cardEndingNumber: String,
    val pinNumber: String
)
