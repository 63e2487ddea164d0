/*
 * Public static field, assigned at class load, holding the same view-model class name as the Alias
 * class.
 */
package app.auth;

public final class WeCouldNotVerifyYouSelfieViewModelTag {
    public static String viewModelName;

    static {
        WeCouldNotVerifyYouSelfieViewModelTag.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.WeCouldNotVerifyYouSelfieViewModel";
    }
}
