/*
 * Holds the fully qualified QuickActionsSuccessViewModel class name in a static string.
 */
package app.customise;

public final class QuickActionsSuccessViewModelNameA {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.customise.QuickActionsSuccessViewModel";
}
