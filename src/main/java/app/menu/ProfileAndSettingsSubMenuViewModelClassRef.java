/*
 * Holds the same view model class name in a mutable public static field.
 */
package app.menu;

public final class ProfileAndSettingsSubMenuViewModelClassRef {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsSubMenuViewModel";
}
