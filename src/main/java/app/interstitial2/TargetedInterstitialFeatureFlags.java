/*
 * Reports the targeted-interstitial feature as on; isEnabled always returns true.
 */
package app.interstitial2;

public final class TargetedInterstitialFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
