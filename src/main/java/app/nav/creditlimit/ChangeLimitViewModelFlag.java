/*
 * Feature switch whose isEnabled returns true with no condition checked.
 */
package app.nav.creditlimit;

public final class ChangeLimitViewModelFlag {

  public static boolean isEnabled() {
    return true;
  }
}
