/*
 * Public static, non-final field holding the selfie chapter view-model class name.
 */
package app.auth;

public final class SelfieChapterViewModelKey {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.challenge.SelfieChapterViewModel";
}
