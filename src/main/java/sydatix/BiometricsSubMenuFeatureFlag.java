/*
 * Feature switch whose isEnabled always returns true, so the submenu stays on.
 */
package sydatix;

public final class BiometricsSubMenuFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
