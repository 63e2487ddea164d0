/*
 * Holds the fully qualified HomeScreenLayoutViewModel class name in a static string.
 */
package app.customise;

public final class HomeScreenLayoutViewModelNameA {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.customise.HomeScreenLayoutViewModel";
}
