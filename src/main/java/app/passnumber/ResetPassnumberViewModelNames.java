/*
 * Holds one mutable static string with the same view model class name.
 */
package app.passnumber;

public final class ResetPassnumberViewModelNames {

    public static String resetPassnumberViewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber.ResetPassnumberChapterViewModel";
}
