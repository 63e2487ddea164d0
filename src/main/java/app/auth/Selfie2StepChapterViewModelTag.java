/*
 * Public static field holding the same view-model class name as the Alias class.
 */
package app.auth;

public final class Selfie2StepChapterViewModelTag {
    public static String viewModelName;

    static {
        Selfie2StepChapterViewModelTag.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.Selfie2StepChapterViewModel";
    }
}
