/*
 * Public static field holding the view-model class name that the Alias class also holds.
 */
package app.auth;

public final class Passnumber2StepViewModelTag {
    public static String viewModelName;

    static {
        Passnumber2StepViewModelTag.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.Passnumber2StepViewModel";
    }
}
