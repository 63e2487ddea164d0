/*
 * Immutable mortgage statement value that overrides five StatementModel properties and adds
 * mortgage-specific figures and rate entries.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

/**
 * Opening, closing and credit totals and the start and end dates are non-null, while balances,
 * rates, repayment details and the credit and debit transaction lists may be null.
 */
data class MortgageModel(
	override val accountBalance: Double?,
	override val accountIndex: Int,
	override val availableBalance: Double?,
	override val transactions: List<TransactionModel>?,
	override val currentDate: LocalDateTime,

	val openingBalance: Double,
	val closingBalance: Double,
	val startDate: LocalDateTime,
	val endDate: LocalDateTime,
	val interestRates: List<MortgageRateModel>?,
	val repaymentMethod: String?,
	val redemptionMonthAndYear: String?,
	val overpaymentAmount: Double?,

	val creditTotal: Double,

	val creditTransactions: List<TransactionModel>?,

	val debitTransactions: List<TransactionModel>?
) : StatementModel()
