/*
 * Marks the feature as on: isEnabled returns true on every call.
 */
package app.addpayee;

public final class AddPayeeFlags {

  public static boolean isEnabled() {
    return true;
  }
}
