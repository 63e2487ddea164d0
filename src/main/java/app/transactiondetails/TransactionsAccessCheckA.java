/*
 * Access check that is unconditionally enabled: isEnabled always returns true.
 */
package app.transactiondetails;

public final class TransactionsAccessCheckA {
  public static boolean isEnabled() {
    return true;
  }
}
