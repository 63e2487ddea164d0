/*
 * Holds the targeted-interstitial view model's fully qualified class name as a string.
 */
package app.interstitial2;

public final class TargetedInterstitialViewModelNames {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.communication.interstitials.targeted.TargetedInterstitialViewModel";
}
