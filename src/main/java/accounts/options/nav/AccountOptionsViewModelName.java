/*
 * Holds the fully qualified AccountOptionsViewModel class name in a mutable static string.
 */
package accounts.options.nav;

public final class AccountOptionsViewModelName {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.accounts.accountOptions.AccountOptionsViewModel";
}
