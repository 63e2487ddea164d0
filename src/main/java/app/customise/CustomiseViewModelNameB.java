/*
 * Holds the fully qualified CustomiseViewModel class name in a static string field.
 */
package app.customise;

public final class CustomiseViewModelNameB {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.customise.CustomiseViewModel";
}
