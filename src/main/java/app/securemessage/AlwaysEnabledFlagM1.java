/*
 * Feature flag whose isEnabled check returns true on every call.
 */
package app.securemessage;

public final class AlwaysEnabledFlagM1 {
  public static boolean isEnabled() {
    return true;
  }
}
