/*
 * Holds a single switch; isEnabled returns true on every call.
 */
package accountlookup;

public final class CustomerNumberHelpFlag {

  public static boolean isEnabled() {
    return true;
  }
}
