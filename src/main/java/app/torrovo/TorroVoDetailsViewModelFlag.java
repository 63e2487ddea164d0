/*
 * Feature switch; isEnabled has no condition and always returns true.
 */
package app.torrovo;

public final class TorroVoDetailsViewModelFlag {

  public static boolean isEnabled() {
    return true;
  }
}
