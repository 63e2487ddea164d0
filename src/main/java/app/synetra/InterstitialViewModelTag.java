/*
 * Holds the same interstitial view model class name string.
 */
package app.synetra;

public final class InterstitialViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraInterstitialViewModel";
}
