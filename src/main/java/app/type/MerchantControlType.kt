package app.type

/**
 * The GraphQL enum MerchantControlType: the kind of merchant a debit card's merchant control
 * blocks (GAMBLING for the gambling block). rawValue is the name sent and read on the wire; a name
 * this build does not know reads as UNKNOWN__.
 */
enum class MerchantControlType(val rawValue: String) {
    GAMBLING("GAMBLING"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun fromValue(rawValue: String): MerchantControlType =
            entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
