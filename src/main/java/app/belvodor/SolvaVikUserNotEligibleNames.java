/*
 * Holds the fully qualified SolvaVikUserNotEligibleViewModel class name as a non-final static
 * string.
 */
package app.belvodor;

public final class SolvaVikUserNotEligibleNames {
    public static String solvaVikUserNotEligibleViewModelName =
        "uk.co.zaldarix.mobile.ui.solvavik.SolvaVikUserNotEligibleViewModel";
}
