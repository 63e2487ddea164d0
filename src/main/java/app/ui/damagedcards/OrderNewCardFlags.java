/*
 * Constant switch: isEnabled() always returns true and reads no state.
 */
package app.ui.damagedcards;

public final class OrderNewCardFlags {
  public static boolean isEnabled() {
    return true;
  }
}
