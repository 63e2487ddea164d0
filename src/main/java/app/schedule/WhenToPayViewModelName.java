package app.schedule;

/**
 * Non-final static, so any reassignment changes the name every later reader sees.
 */
public final class WhenToPayViewModelName {
    // Fully qualified class name of the when-to-pay view model.
    public static String VIEW_MODEL_CLASS_NAME = "uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayViewModel";
}
