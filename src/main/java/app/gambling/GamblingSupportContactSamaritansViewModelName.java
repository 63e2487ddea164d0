/*
 * Holds the fully qualified GamblingSupportContactSamaritansViewModel class name in a non-final
 * static.
 */
package app.gambling;

public final class GamblingSupportContactSamaritansViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactSamaritansViewModel";
}
