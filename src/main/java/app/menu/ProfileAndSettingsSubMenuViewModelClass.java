/*
 * Holds a fully qualified view model class name in a mutable public static string.
 */
package app.menu;

public final class ProfileAndSettingsSubMenuViewModelClass {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsSubMenuViewModel";
}
