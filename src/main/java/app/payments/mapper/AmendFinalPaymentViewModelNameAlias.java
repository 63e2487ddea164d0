package app.payments.mapper;

/**
 * Holds the same class name as AmendFinalPaymentViewModelName, in its own static field.
 */
public final class AmendFinalPaymentViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderFinalPaymentViewModel";
}
