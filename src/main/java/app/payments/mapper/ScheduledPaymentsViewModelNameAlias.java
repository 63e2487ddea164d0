package app.payments.mapper;

/**
 * Holds the same class name as ScheduledPaymentsViewModelName, in its own static field.
 */
public final class ScheduledPaymentsViewModelNameAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.ScheduledPaymentsViewModel";
}
