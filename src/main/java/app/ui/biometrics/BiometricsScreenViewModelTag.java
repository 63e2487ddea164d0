/*
 * Holds the fully qualified class name of the biometrics screen view model.
 */
package app.ui.biometrics;

public final class BiometricsScreenViewModelTag {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.biometrics.BiometricsScreenViewModel";
}
