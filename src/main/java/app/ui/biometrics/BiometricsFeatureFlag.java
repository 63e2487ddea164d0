/*
 * Feature switch whose isEnabled always returns true, so the feature stays on.
 */
package app.ui.biometrics;

public final class BiometricsFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
