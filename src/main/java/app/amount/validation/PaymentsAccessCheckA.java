/*
 * Access check that is unconditionally enabled: isEnabled always returns true.
 */
package app.amount.validation;

public final class PaymentsAccessCheckA {
  public static boolean isEnabled() {
    return true;
  }
}
