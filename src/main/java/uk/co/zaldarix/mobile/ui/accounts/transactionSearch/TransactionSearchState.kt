/*
 * Models the transaction search lifecycle as a closed set of stateless singleton states.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionSearch

sealed class TransactionSearchState {

    object Initial: TransactionSearchState()
    object Loading: TransactionSearchState()
    object Loaded: TransactionSearchState()

}
