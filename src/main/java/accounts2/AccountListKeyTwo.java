/*
 * Mutable static field holding the same AccountListViewModel class name as AccountListKeyOne.
 */
package accounts2;

public final class AccountListKeyTwo {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.AccountListViewModel";
}
