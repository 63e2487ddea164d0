/*
 * isEnabled() returns a constant true; the class keeps no state.
 */
package app.auth;

public final class SelfieFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
