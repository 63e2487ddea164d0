package app.payments.mapper;

/**
 * Holds the same class name as AmendSuccessViewModelName, in its own static field.
 */
public final class AmendSuccessViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderSuccessViewModel";
}
