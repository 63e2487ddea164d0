/*
 * Describes one pending transaction with an optional type, title and dates, and a non-null amount.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class PendingTransactionModel(
    val pendingTransactionType: String?,
    val transactionDate: LocalDateTime?,
    val depositDate: LocalDateTime?,
    val dueDate: LocalDateTime?,
    val pendingAmount: Double,
    val title: String?
)
