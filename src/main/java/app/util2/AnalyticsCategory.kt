package app.util2

/**
 * The area of the app that a tracked page belongs to. Its tracking name is the second part of a
 * page's state name, as in "and:payments:makepayment:reviewtransfer".
 */
enum class AnalyticsCategory(val trackingName: String) {
    ACCOUNTS("accounts"),
    COMMUNICATION("communication"),
    CUSTOMER("customer"),
    PAYMENTS("payments"),
    SECURITY("security"),
    TRANSACTION_INFO("transactioninfo");

    /** The tracking name, under the name some callers use. */
    val value: String get() = trackingName

    /** The tracking name, under the name some callers use. */
    val categoryName: String get() = trackingName
}
