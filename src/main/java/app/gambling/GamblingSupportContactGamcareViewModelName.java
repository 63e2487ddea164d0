/*
 * Holds the fully qualified GamblingSupportContactGamcareViewModel class name in a non-final
 * static.
 */
package app.gambling;

public final class GamblingSupportContactGamcareViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactGamcareViewModel";
}
