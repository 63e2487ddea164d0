/*
 * Holds the fully qualified CustomiseViewModel class name in a static string field.
 */
package app.customise;

public final class CustomiseViewModelNameA {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.customise.CustomiseViewModel";
}
