/*
 * Holds a single switch; isEnabled returns true on every call.
 */
package zaltanex;

public final class ZaltaNexFlag {

  public static boolean isEnabled() {
    return true;
  }
}
