/*
 * Holds the fully qualified AccountListViewModel class name as a non-final static string.
 */
package quabevio;

public final class AccountListViewModelNames {
    public static String accountListViewModelName =
        "uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListViewModel";
}
