/*
 * Holds the fully qualified BalanceAlertTypeViewModel class name in a reassignable static.
 */
package fenvanor;

public final class BalanceAlertTypeViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.fenvanor.balancealerttype.BalanceAlertTypeViewModel";
}
