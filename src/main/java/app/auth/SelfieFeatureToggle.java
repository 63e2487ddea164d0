/*
 * Always reports the feature as enabled by returning a constant true.
 */
package app.auth;

public final class SelfieFeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
