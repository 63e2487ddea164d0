/*
 * Same class name as AccountListSpringboardNames, in a separate non-final static field.
 */
package quabevio;

public final class AccountListSpringboardRefs {
    public static String accountListSpringboardRef =
        "uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListSpringboardViewModel";
}
