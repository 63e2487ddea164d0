/*
 * Holds one mutable static string naming a view model class, the same value as its sibling names
 * class.
 */
package app.passnumber;

public final class ForgottenPassnumberConfirmationClassNames {

    public static String forgottenPassnumberConfirmationClassName = "uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber.ForgottenPassnumberConfirmationViewModel";
}
