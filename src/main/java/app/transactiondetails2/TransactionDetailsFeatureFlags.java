/*
 * isTransactionDetailsEnabled returns true unconditionally; it reads no configuration or state.
 */
package app.transactiondetails2;

public final class TransactionDetailsFeatureFlags {
    public static boolean isTransactionDetailsEnabled() {
        return true;
    }
}
