/*
 * Holds the same class name as the First variant, in a non-final static field.
 */
package app.devpanel;

public final class DevPanelViewModelNameSecond {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.devpanel.DevPanelViewModel";
}
