/*
 * Holds the fully qualified ReorderAccountsViewModel class name in a static string.
 */
package app.customise;

public final class ReorderAccountsViewModelNameA {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.customise.ReorderAccountsViewModel";
}
