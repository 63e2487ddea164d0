package app.payments.mapper;

/**
 * Holds the same class name as AmendReviewViewModelName, in its own static field.
 */
public final class AmendReviewViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderReviewViewModel";
}
