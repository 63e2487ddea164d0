package app.schedule;

/**
 * Holds the same string as WhenToPayViewModelName, but in a separate mutable field.
 */
public final class WhenToPayViewModelAlias {
    // Fully qualified class name of the when-to-pay view model.
    public static String VIEW_MODEL_CLASS_NAME = "uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayViewModel";
}
