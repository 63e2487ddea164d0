/*
 * Reports the what's changed feature as on; isEnabled always returns true.
 */
package app.synetra;

public final class WhatsChangedFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
