/*
 * Holds the same fully qualified ViewModel class name as holder A in a non-final static field.
 */
package app.hilt;

public final class TransactionSearchViewModelNameHolderB {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.transactionSearch.TransactionSearchViewModel";
}
