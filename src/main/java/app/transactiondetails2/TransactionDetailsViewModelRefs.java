/*
 * Same class name as TransactionDetailsViewModelNames, kept in a separate non-final static field.
 */
package app.transactiondetails2;

public final class TransactionDetailsViewModelRefs {
    public static String transactionDetailsViewModelRef =
        "uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsViewModel";
}
