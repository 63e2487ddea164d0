/*
 * Holds a fully qualified view model class name as a mutable public static string.
 */
package app.menu;

public final class ProfileAndSettingsViewModelClass {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsViewModel";
}
