/*
 * Reports the journey feature as enabled; it always returns true.
 */
package app.passnumber;

public final class JourneyFeatureFlags {

    public static boolean isJourneyFeatureEnabled() {
        return true;
    }
}
