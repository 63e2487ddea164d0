/*
 * Feature switch; isEnabled has no condition and always returns true.
 */
package app.nav.creditlimit;

public final class ConfirmAddressViewModelFlag {

  public static boolean isEnabled() {
    return true;
  }
}
