package app.events2;

/**
 * How an event came to be collected: recorded on a call by the app (MANUAL) or gathered by the
 * SDK itself (AUTOMATIC). Automatic events may not use the everything bitmask (see AnalyticsEvent).
 */
public enum AccountTransactions {
    MANUAL,
    AUTOMATIC;

    public boolean isAutomatic() {
        return this == AUTOMATIC;
    }
}
