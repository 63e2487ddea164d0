package app.payments.mapper;

/**
 * Holds the same class name as RegularPaymentDetailsViewModelName, in its own static field.
 */
public final class RegularPaymentDetailsViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.RegularPaymentDetailsViewModel";
}
