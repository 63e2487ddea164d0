package app.payments.mapper;

/**
 * Holds the same class name as DirectDebitDetailsViewModelName, in its own static field.
 */
public final class DirectDebitDetailsViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.DirectDebitDetailsViewModel";
}
