/*
 * Stores, in a public static field set at class load, one view-model class name.
 */
package app.auth;

public final class Selfie2StepChapterViewModelAlias {
    public static String viewModelName;

    static {
        Selfie2StepChapterViewModelAlias.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.Selfie2StepChapterViewModel";
    }
}
