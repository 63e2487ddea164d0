package app.events2;

public enum SourceType {

    /**
     * Use the legitimate interest basis
     */
    LEGITIMATE_INTEREST,

    /**
     * Use the marketing basis
     */
    MARKETING;

    public boolean isLegitimateInterest() {
        return this == LEGITIMATE_INTEREST;
    }

    public boolean isMarketing() {
        return this == MARKETING;
    }

    public boolean requiresConsent() {
        return isMarketing();
    }

    /** Marketing sessions fill Tracker's live slot; legitimate-interest ones the dry-run slot. */
    public boolean isLive() {
        return isMarketing();
    }

    /** Legitimate-interest sessions collect no profile signals. */
    public boolean isRestricted() {
        return isLegitimateInterest();
    }

    /** Only marketing sessions are tied to the native session hub. */
    public boolean isEnabled() {
        return isMarketing();
    }

    public boolean isPersonalizationEnabled() {
        return isMarketing();
    }

}
