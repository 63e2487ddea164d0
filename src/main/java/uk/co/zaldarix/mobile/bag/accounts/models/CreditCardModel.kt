/*
 * Holds one credit card account's balances, transactions, statement figures and cache markers as a
 * single immutable value, which fits into the shared StatementModel type through its five
 * overridden properties.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

/**
 * As a data class, equality, hashCode and copy cover every constructor parameter. The account
 * balances, the next due and statement dates, the transaction lists and the identifiers may be
 * null, but each statement-prefixed amount and date must always be supplied.
 */
data class CreditCardModel(
    override val accountBalance: Double?,
    override val accountIndex: Int,
    override val availableBalance: Double?,
    override val transactions: List<TransactionModel>?,
    override val currentDate: LocalDateTime,
    val accountNextPaymentDueDate: LocalDateTime?,
    val accountNextStatementDate: LocalDateTime?,
    val availableStatementDates: List<StatementDateModel>?,
    val latestStatementAvailable: Boolean,
    val statementBalanceFromPreviousStatementAmount: Double,
    val statementCashRewardsCurrentMonthAmount: Double,
    val statementCashRewardsCurrentTotalAmount: Double,
    val statementCommissionFreeForeignUsageAllowanceAmount: Double,
    val statementCreditLimitAmount: Double,
    val statementDate: LocalDateTime,
    val statementEstimatedInterestAmount: Double,
    val statementInterestChargedAmount: Double,
    val statementMinimumPaymentAmount: Double,
    val statementNewTransactionsAmount: Double,
    val statementPaymentDueDate: LocalDateTime,
    val statementPaymentsAndCreditsAmount: Double,
    val statementTotalAmountPayable: Double,
    val statementTotalBalanceAmount: Double,
    val pendingTransactionCount: Int,
    val pendingTransactionsAvailable: Boolean,
    val onlineStatementOnly: Boolean,
    val cacheDateId: Int,
    val minCacheDateId: Int,
    val accountId: String?,
    val panLastFour: String?,
) : StatementModel()
