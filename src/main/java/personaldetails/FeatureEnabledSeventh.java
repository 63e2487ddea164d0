package personaldetails;

public final class FeatureEnabledSeventh {
    /**
     * Always returns true, so callers never see a disabled state.
     */
    public static boolean isEnabled() {
        return true;
    }
}
