/*
 * Access check that is unconditionally enabled: isEnabled always returns true.
 */
package app.editlimit;

public final class OverdraftAccessCheckA {
  public static boolean isEnabled() {
    return true;
  }
}
