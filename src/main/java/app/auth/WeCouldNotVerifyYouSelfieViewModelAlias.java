/*
 * Stores, in a public static field assigned when the class loads, one view-model class name.
 */
package app.auth;

public final class WeCouldNotVerifyYouSelfieViewModelAlias {
    public static String viewModelName;

    static {
        WeCouldNotVerifyYouSelfieViewModelAlias.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.WeCouldNotVerifyYouSelfieViewModel";
    }
}
