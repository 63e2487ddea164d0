/*
 * Holds the fully qualified class name of the biometrics submenu view model.
 */
package sydatix;

public final class BiometricsSubMenuViewModelTag {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.settings.biometrics.BiometricsSubMenuViewModel";
}
