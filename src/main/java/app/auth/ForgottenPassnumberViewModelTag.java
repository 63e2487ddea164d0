/*
 * Public static field holding the same view-model class name as the Alias class.
 */
package app.auth;

public final class ForgottenPassnumberViewModelTag {
    public static String viewModelName;

    static {
        ForgottenPassnumberViewModelTag.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.ForgottenPassnumberViewModel";
    }
}
