/*
 * Feature switch whose isEnabled always returns true, so the feature stays on.
 */
package sydatix;

public final class AccountBiometricsFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
