/*
 * Holds the fully qualified QuickActionSettingsViewModel class name in a static string.
 */
package app.customise;

public final class QuickActionSettingsViewModelNameB {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.customise.QuickActionSettingsViewModel";
}
