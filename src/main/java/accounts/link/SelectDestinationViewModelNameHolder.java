/*
 * Holds the same SelectDestinationAccountViewModel class name in a separate mutable static.
 */
package accounts.link;

public final class SelectDestinationViewModelNameHolder {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountViewModel";
}
