/*
 * Reports the passnumber feature as enabled; it always returns true.
 */
package app.passnumber;

public final class PassnumberFeatureFlags {

    public static boolean isPassnumberFeatureEnabled() {
        return true;
    }
}
