package pp

/**
 * The GraphQL enum CardDataType: which card data the Idemia token query asks for. rawValue is
 * the name sent and read on the wire; a name this build does not know reads as UNKNOWN__.
 */
enum class CardDataType(val rawValue: String) {
    GET_CARD_DATA("GET_CARD_DATA"),
    GET_CARD_PIN("GET_CARD_PIN"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun fromValue(rawValue: String): CardDataType =
            entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
