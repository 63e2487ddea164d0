package app.alerts;

/**
 * Holds the same view model class name as MiniStatementViewModelName.
 */
public final class MiniStatementViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.customer.fenvanor.ministatement.MiniStatementAlertViewModel";
}
