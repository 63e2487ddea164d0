/*
 * Holds the same CloseAccountEligibilityViewModel class name in a separate mutable static.
 */
package accounts.options.nav;

public final class CloseAccountViewModelNameHolder {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.accountOptions.CloseAccountEligibilityViewModel";
}
