package app.payments.mapper;

/**
 * Holds the same class name as DirectDebitHelpViewModelName, in its own static field.
 */
public final class DirectDebitHelpViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.DirectDebitHelpViewModel";
}
