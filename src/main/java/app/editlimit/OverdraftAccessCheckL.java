/*
 * Access check that is unconditionally enabled: isEnabled always returns true.
 */
package app.editlimit;

public final class OverdraftAccessCheckL {
  public static boolean isEnabled() {
    return true;
  }
}
