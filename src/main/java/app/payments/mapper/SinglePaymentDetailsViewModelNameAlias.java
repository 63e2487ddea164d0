package app.payments.mapper;

/**
 * Holds the same class name as SinglePaymentDetailsViewModelName, in its own static field.
 */
public final class SinglePaymentDetailsViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.SinglePaymentDetailsViewModel";
}
