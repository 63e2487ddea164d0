/*
 * Same class name as SanctionedAccountListNames, in a separate non-final static field.
 */
package quabevio;

public final class SanctionedAccountListRefs {
    public static String sanctionedAccountListRef =
        "uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.SanctionedAccountListViewModel";
}
