/*
 * Access check that is unconditionally enabled: isEnabled always returns true.
 */
package app.transactiondetails;

public final class TransactionsAccessCheckB {
  public static boolean isEnabled() {
    return true;
  }
}
