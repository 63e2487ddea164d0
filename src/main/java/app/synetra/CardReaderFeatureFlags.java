/*
 * Reports the card reader feature as on; isEnabled always returns true.
 */
package app.synetra;

public final class CardReaderFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
