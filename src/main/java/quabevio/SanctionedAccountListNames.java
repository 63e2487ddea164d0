/*
 * Holds the fully qualified SanctionedAccountListViewModel class name as a non-final static
 * string.
 */
package quabevio;

public final class SanctionedAccountListNames {
    public static String sanctionedAccountListName =
        "uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.SanctionedAccountListViewModel";
}
