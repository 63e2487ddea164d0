/*
 * Holds the splash view model's fully qualified class name.
 */
package app.synetra;

public final class SplashViewModelName {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashViewModel";
}
