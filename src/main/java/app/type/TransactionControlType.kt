package app.type

/**
 * The GraphQL enum TransactionControlType: the kind of transaction a debit card's transaction
 * control limits (CONTACTLESS for the contactless limit). rawValue is the name sent and read on
 * the wire; a name this build does not know reads as UNKNOWN__.
 */
enum class TransactionControlType(val rawValue: String) {
    CONTACTLESS("CONTACTLESS"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun fromValue(rawValue: String): TransactionControlType =
            entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
