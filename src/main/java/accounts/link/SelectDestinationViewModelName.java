/*
 * Holds the SelectDestinationAccountViewModel class name in a non-final static field.
 */
package accounts.link;

public final class SelectDestinationViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountViewModel";
}
