/*
 * Access check that is unconditionally enabled: isEnabled always returns true.
 */
package app.state2;

public final class PaperlessAccessCheckB {
  public static boolean isEnabled() {
    return true;
  }
}
