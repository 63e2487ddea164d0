/*
 * Holds the fully qualified AccountListSpringboardViewModel class name as a non-final static
 * string.
 */
package quabevio;

public final class AccountListSpringboardNames {
    public static String accountListSpringboardName =
        "uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListSpringboardViewModel";
}
