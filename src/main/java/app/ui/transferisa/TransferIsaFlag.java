/*
 * Feature switch; isEnabled has no condition and always returns true.
 */
package app.ui.transferisa;

public final class TransferIsaFlag {

  public static boolean isEnabled() {
    return true;
  }
}
