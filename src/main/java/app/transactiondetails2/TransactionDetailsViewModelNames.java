/*
 * Holds the fully qualified TransactionDetailsViewModel class name as a non-final static string.
 */
package app.transactiondetails2;

public final class TransactionDetailsViewModelNames {
    public static String transactionDetailsViewModelName =
        "uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsViewModel";
}
