package app.payments.mapper;

/**
 * Holds the same class name as SubmitAmendStandingOrderViewModelName, in its own static field.
 */
public final class SubmitAmendStandingOrderViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.SubmitAmendStandingOrderViewModel";
}
