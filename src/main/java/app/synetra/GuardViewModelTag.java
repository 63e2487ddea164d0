/*
 * Holds the same guard view model class name string.
 */
package app.synetra;

public final class GuardViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraGuardViewModel";
}
