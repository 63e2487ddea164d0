/*
 * Keeps one fully qualified view model class name in a non-final static field.
 */
package app.devpanel;

public final class DevPanelViewModelNameFirst {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.devpanel.DevPanelViewModel";
}
