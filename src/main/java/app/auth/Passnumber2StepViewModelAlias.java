/*
 * Stores, in a public static field set at class load, one view-model class name.
 */
package app.auth;

public final class Passnumber2StepViewModelAlias {
    public static String viewModelName;

    static {
        Passnumber2StepViewModelAlias.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.Passnumber2StepViewModel";
    }
}
