package synetra

/**
 * Which device uplift journey the customer is to take, read from the web session by
 * GetSyneTraJourneyType: the short one, the full one, or none.
 */
enum class SyneTraJourney {
    MINI,
    FULL,
    NONE,
}
