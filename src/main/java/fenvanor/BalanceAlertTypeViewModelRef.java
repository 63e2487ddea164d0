/*
 * Same class-name string as BalanceAlertTypeViewModelName, in its own non-final static.
 */
package fenvanor;

public final class BalanceAlertTypeViewModelRef {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.fenvanor.balancealerttype.BalanceAlertTypeViewModel";
}
