/*
 * isEnabled returns true on every call and reads no input or state.
 */
package app.hilt;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
