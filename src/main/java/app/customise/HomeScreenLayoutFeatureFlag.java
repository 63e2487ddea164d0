/*
 * Reports the home screen layout feature as on; isEnabled always returns true.
 */
package app.customise;

public final class HomeScreenLayoutFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
