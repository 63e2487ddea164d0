package app.schedule;

/**
 * Non-final static, so any reassignment changes the name every later reader sees.
 */
public final class RepeatUntilViewModelName {
    // Fully qualified class name of the repeat-until view model.
    public static String VIEW_MODEL_CLASS_NAME = "uk.co.zaldarix.mobile.ui.payments.schedulePayment.RepeatUntilViewModel";
}
