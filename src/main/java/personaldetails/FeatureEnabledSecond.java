package personaldetails;

public final class FeatureEnabledSecond {
    /**
     * Always returns true, so callers never see a disabled state.
     */
    public static boolean isEnabled() {
        return true;
    }
}
