package app.payments.review;

public final class FeatureEnabledEighth {
    /**
     * Always returns true, so callers never see a disabled state.
     */
    public static boolean isEnabled() {
        return true;
    }
}
