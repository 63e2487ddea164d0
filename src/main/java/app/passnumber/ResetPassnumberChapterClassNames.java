/*
 * Holds one mutable static string naming a view model class.
 */
package app.passnumber;

public final class ResetPassnumberChapterClassNames {

    public static String resetPassnumberChapterViewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber.ResetPassnumberChapterViewModel";
}
