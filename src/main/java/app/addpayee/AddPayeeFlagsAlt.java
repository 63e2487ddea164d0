/*
 * A second switch of the same kind, whose isEnabled also returns true unconditionally.
 */
package app.addpayee;

public final class AddPayeeFlagsAlt {

  public static boolean isEnabled() {
    return true;
  }
}
