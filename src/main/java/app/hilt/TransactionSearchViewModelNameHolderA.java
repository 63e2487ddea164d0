/*
 * Holds the TransactionSearchViewModel class name in a public, non-final static string.
 */
package app.hilt;

public final class TransactionSearchViewModelNameHolderA {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.transactionSearch.TransactionSearchViewModel";
}
