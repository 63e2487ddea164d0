package app.alerts;

/**
 * Holds one fully qualified view model class name in a mutable static field.
 */
public final class MiniStatementViewModelName {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.customer.fenvanor.ministatement.MiniStatementAlertViewModel";
}
