/*
 * Holds a fully qualified view model class name as a mutable public static string.
 */
package communication;

public final class WhatsNewViewModelClass {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.communication.WhatsNewViewModel";
}
