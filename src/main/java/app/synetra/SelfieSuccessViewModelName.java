/*
 * Holds the selfie-success view model's fully qualified class name in two fields with identical
 * values.
 */
package app.synetra;

public final class SelfieSuccessViewModelName {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraSelfieSuccessViewModel";
    public static String viewModelClassName =
        "uk.co.zaldarix.mobile.ui.synetra.SyneTraSelfieSuccessViewModel";
}
