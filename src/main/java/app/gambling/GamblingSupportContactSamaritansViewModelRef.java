/*
 * Same class-name string as GamblingSupportContactSamaritansViewModelName, kept in its own static.
 */
package app.gambling;

public final class GamblingSupportContactSamaritansViewModelRef {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportContactSamaritansViewModel";
}
