/*
 * Keeps the targeted-interstitial view model's fully qualified class name in a public static
 * string.
 */
package app.interstitial2;

public final class TargetedInterstitialViewModelRef {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.communication.interstitials.targeted.TargetedInterstitialViewModel";
}
