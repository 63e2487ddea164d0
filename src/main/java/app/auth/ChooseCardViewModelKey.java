/*
 * Holds the choose-card view-model class name in a mutable public static field.
 */
package app.auth;

public final class ChooseCardViewModelKey {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.challenge.ChooseCardViewModel";
}
