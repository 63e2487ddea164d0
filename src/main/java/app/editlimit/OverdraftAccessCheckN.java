/*
 * Access check that is unconditionally enabled: isEnabled always returns true.
 */
package app.editlimit;

public final class OverdraftAccessCheckN {
  public static boolean isEnabled() {
    return true;
  }
}
