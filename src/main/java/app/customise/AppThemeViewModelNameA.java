/*
 * Holds the fully qualified AppThemeViewModel class name in a static string field.
 */
package app.customise;

public final class AppThemeViewModelNameA {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.customise.AppThemeViewModel";
}
