package personaldetails;

public final class FeatureEnabledFifth {
    /**
     * Always returns true, so callers never see a disabled state.
     */
    public static boolean isEnabled() {
        return true;
    }
}
