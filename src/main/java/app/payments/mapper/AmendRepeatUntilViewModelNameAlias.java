package app.payments.mapper;

/**
 * Holds the same class name as AmendRepeatUntilViewModelName, in its own static field.
 */
public final class AmendRepeatUntilViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.AmendStandingOrderRepeatUntilViewModel";
}
