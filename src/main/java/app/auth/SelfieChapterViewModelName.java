/*
 * Holds the selfie chapter view-model class name as a reassignable static string.
 */
package app.auth;

public final class SelfieChapterViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.challenge.SelfieChapterViewModel";
}
