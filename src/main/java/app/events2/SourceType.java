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

}
