/*
 * Groups an account's pending transactions with their total amount.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

/**
 * accountNumber and transactionList may be null, but the total is a non-null Double.
 */
data class PendingTransactionListModel(
    val accountNumber: String?,
    val pendingTransactionTotalAmount: Double,
    val transactionList: List<PendingTransactionModel>?
)
