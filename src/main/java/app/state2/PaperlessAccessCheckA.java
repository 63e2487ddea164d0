/*
 * Access check that is unconditionally enabled: isEnabled always returns true.
 */
package app.state2;

public final class PaperlessAccessCheckA {
  public static boolean isEnabled() {
    return true;
  }
}
