package app.payments.mapper;

/**
 * Holds the same class name as CancelScheduledPaymentViewModelName, in its own static field.
 */
public final class CancelScheduledPaymentViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.CancelScheduledPaymentViewModel";
}
