/*
 * Feature switch; isEnabled has no condition and always returns true.
 */
package app.nav.creditlimit;

public final class IncreaseLimitIntroViewModelFlag {

  public static boolean isEnabled() {
    return true;
  }
}
