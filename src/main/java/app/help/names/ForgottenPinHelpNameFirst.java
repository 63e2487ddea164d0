/*
 * Keeps one fully qualified view model class name in a non-final static field.
 */
package app.help.names;

public final class ForgottenPinHelpNameFirst {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.communication.help.ForgottenPinHelpViewModel";
}
