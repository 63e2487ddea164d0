/*
 * Holds the fully qualified class name of the account biometrics view model.
 */
package sydatix;

public final class AccountBiometricsViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.settings.biometrics.AccountBiometricsViewModel";
}
