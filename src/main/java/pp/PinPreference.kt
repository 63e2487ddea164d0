package pp

/**
 * The GraphQL enum DebitCardPinPreference sent with a damaged-card reorder: KEEP asks for the
 * replacement card to keep the existing PIN. A name this build does not know reads as UNKNOWN__.
 */
enum class PinPreference(val rawValue: String) {
    KEEP("KEEP"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun fromValue(rawValue: String): PinPreference =
            entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
