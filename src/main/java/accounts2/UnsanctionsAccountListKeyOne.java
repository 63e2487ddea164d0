/*
 * Mutable static field holding the UNSanctionsAccountListViewModel's fully qualified class name.
 */
package accounts2;

public final class UnsanctionsAccountListKeyOne {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.UNSanctionsAccountListViewModel";
}
