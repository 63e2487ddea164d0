/*
 * Holds the guard view model's fully qualified class name.
 */
package app.synetra;

public final class GuardViewModelName {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraGuardViewModel";
}
