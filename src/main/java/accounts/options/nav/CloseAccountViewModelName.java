/*
 * Holds the CloseAccountEligibilityViewModel class name in a non-final static field.
 */
package accounts.options.nav;

public final class CloseAccountViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.accountOptions.CloseAccountEligibilityViewModel";
}
