package app.payments.mapper;

/**
 * Holds the same class name as AmendStandingOrderViewModelName, in its own static field.
 */
public final class AmendStandingOrderViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderViewModel";
}
