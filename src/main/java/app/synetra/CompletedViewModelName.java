/*
 * Holds the completed view model's class name in two fields with equal values.
 */
package app.synetra;

public final class CompletedViewModelName {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraCompletedViewModel";
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.synetra.SyneTraCompletedViewModel";
}
