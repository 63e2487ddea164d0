/*
 * isEnabled() takes no input and returns true on every call.
 */
package app.auth;

public final class PassnumberFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
