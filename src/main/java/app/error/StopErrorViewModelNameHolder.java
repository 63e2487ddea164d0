/*
 * Holds the same StopErrorViewModel class name in a separate mutable static.
 */
package app.error;

public final class StopErrorViewModelNameHolder {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.error.StopErrorViewModel";
}
