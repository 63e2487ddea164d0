/*
 * Mutable static field with the same UNSanctionsAccountListViewModel class name as
 * UnsanctionsAccountListKeyOne.
 */
package accounts2;

public final class UnsanctionsAccountListKeyTwo {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.UNSanctionsAccountListViewModel";
}
