/*
 * Holds one mutable static string naming a view model class.
 */
package app.gambling;

public final class GamblingViewModelNames {

    public static String gamcareViewModelName = "uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactGamcareViewModel";
}
