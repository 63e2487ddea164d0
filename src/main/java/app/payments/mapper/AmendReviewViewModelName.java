package app.payments.mapper;

/**
 * Holds one fully qualified view model class name in a mutable static field.
 */
public final class AmendReviewViewModelName {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderReviewViewModel";
}
