/*
 * Names the same view-model class as a public static, non-final string.
 */
package app.auth;

public final class ChooseCardViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.challenge.ChooseCardViewModel";
}
