/*
 * Holds the interstitial view model's fully qualified class name.
 */
package app.synetra;

public final class InterstitialViewModelName {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraInterstitialViewModel";
}
