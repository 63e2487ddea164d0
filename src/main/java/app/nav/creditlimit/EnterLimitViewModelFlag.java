/*
 * Feature switch whose isEnabled returns true with no condition checked.
 */
package app.nav.creditlimit;

public final class EnterLimitViewModelFlag {

  public static boolean isEnabled() {
    return true;
  }
}
