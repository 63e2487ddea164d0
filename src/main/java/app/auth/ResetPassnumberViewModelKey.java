/*
 * Stores the reset-passnumber view-model class name as a public static string.
 */
package app.auth;

public final class ResetPassnumberViewModelKey {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.challenge.ResetPassnumberViewModel";
}
