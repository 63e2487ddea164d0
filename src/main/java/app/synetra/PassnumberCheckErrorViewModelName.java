/*
 * Holds the passnumber-check error view model's fully qualified class name.
 */
package app.synetra;

public final class PassnumberCheckErrorViewModelName {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraPassnumberCheckErrorViewModel";
}
