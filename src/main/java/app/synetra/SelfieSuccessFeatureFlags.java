/*
 * Reports the selfie success feature as on; isEnabled always returns true.
 */
package app.synetra;

public final class SelfieSuccessFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
