package app.quickactions

/**
 * The journey a quick action starts.
 */
enum class JourneyType {
    NONE,
    MOVE_MONEY,
    PAY_CREDIT_CARD,
    PAY_SOMEONE_CUSTOM_AMOUNT,
    PAY_SOMEONE_FIXED_AMOUNT,
    VIEW_DOCUMENTS_AND_STATEMENTS,
    VIEW_SCHEDULED_PAYMENTS,
}
