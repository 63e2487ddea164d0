/*
 * Holds the same passnumber-check error view model class name string.
 */
package app.synetra;

public final class PassnumberCheckErrorViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraPassnumberCheckErrorViewModel";
}
