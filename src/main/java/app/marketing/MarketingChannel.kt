package app.marketing

/** The ways the bank may market to the customer, each answered yes or no in the preferences. */
enum class MarketingChannel {
    Online,
    Email,
    Phone,
    Post,
}
