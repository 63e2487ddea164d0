/*
 * Feature switch hard-wired on: isEnabled always returns true, unconditionally.
 */
package ui.logout;

public final class LogoutFeatureFlag {
  public static boolean isEnabled() {
    return true;
  }
}
