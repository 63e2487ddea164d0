/*
 * Constant switch: isEnabled() always returns true and reads no state.
 */
package app.ui.damagedcards;

public final class OrderConfirmedFlags {
  public static boolean isEnabled() {
    return true;
  }
}
