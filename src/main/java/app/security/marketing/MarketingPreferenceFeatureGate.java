package app.security.marketing;

public final class MarketingPreferenceFeatureGate {

    /**
     * @return {@code true} once the Compose marketing-preference screen is enabled.
     */
    public static boolean isEnabled() {
        // No condition is checked, so the gate is always open.
        return true;
    }
}
