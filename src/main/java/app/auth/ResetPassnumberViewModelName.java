/*
 * Stores the same reset-passnumber view-model class name; the field is non-final, so it can be
 * reassigned.
 */
package app.auth;

public final class ResetPassnumberViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.challenge.ResetPassnumberViewModel";
}
