/*
 * Holds the same splash view model class name string.
 */
package app.synetra;

public final class SplashViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashViewModel";
}
