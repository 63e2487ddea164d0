/*
 * Stores, in a public static field set at class load, one view-model class name.
 */
package app.auth;

public final class ForgottenPassnumberViewModelAlias {
    public static String viewModelName;

    static {
        ForgottenPassnumberViewModelAlias.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.ForgottenPassnumberViewModel";
    }
}
