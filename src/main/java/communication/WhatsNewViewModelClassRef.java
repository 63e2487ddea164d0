/*
 * Holds the same view model class name in a mutable public static field.
 */
package communication;

public final class WhatsNewViewModelClassRef {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.communication.WhatsNewViewModel";
}
