package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

/**
 * Balances and transactions may be null, but every subclass must always supply currentDate.
 */
abstract class StatementModel {
    abstract val accountIndex: Int
    abstract val accountBalance: Double?
    abstract val availableBalance: Double?
    abstract val currentDate: LocalDateTime
    abstract val transactions: List<TransactionModel>?
}
