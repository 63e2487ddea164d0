/*
 * Holds one mutable static string naming a view model class, the same value as its sibling class
 * names class.
 */
package app.passnumber;

public final class ForgottenPassnumberConfirmationViewModelNames {

    public static String forgottenPassnumberConfirmationViewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber.ForgottenPassnumberConfirmationViewModel";
}
