package app.schedule;

/**
 * Holds the same string as RepeatUntilViewModelName, but in a separate mutable field.
 */
public final class RepeatUntilViewModelAlias {
    // Fully qualified class name of the repeat-until view model.
    public static String VIEW_MODEL_CLASS_NAME = "uk.co.zaldarix.mobile.ui.payments.schedulePayment.RepeatUntilViewModel";
}
