/*
 * Holds the same view model class name in a mutable public static field.
 */
package communication;

public final class WaysToContactUsViewModelClassRef {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.communication.help.WaysToContactUsViewModel";
}
