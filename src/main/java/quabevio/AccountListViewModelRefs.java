/*
 * Same class name as AccountListViewModelNames, in a separate non-final static field.
 */
package quabevio;

public final class AccountListViewModelRefs {
    public static String accountListViewModelRef =
        "uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListViewModel";
}
