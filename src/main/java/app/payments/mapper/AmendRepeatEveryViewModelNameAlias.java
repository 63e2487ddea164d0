package app.payments.mapper;

/**
 * Holds the same class name as AmendRepeatEveryViewModelName, in its own static field.
 */
public final class AmendRepeatEveryViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderRepeatEveryViewModel";
}
