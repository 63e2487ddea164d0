/*
 * Holds the fully qualified class name of the removing-data view model.
 */
package sydatix;

public final class RemovingBiometricsDataViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.settings.biometrics.RemovingBiometricsDataViewModel";
}
