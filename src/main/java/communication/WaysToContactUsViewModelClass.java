/*
 * Holds a fully qualified view model class name as a mutable public static string.
 */
package communication;

public final class WaysToContactUsViewModelClass {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.communication.help.WaysToContactUsViewModel";
}
