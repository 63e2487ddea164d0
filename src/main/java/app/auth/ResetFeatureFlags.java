/*
 * Reset switch: isEnabled() unconditionally returns true and uses no state or input.
 */
package app.auth;

public final class ResetFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
