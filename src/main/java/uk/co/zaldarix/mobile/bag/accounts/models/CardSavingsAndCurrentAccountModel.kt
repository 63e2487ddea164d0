/*
 * Holds one account's balances, dates, withdrawal counts, ISA allowance figures, rate tiers and
 * cache ids as a single immutable value, usable wherever a StatementModel is expected.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

/**
 * The first five parameters override members declared by StatementModel, and the rest are
 * reachable only through this class. As a data class, its equality, hashCode and copy cover every
 * constructor parameter, so two models differing only in currentDate or cacheDateId compare
 * unequal. Nullable parameters allow a missing value, while the booleans, counts, start and end
 * dates and cache ids must always be supplied.
 */
data class CardSavingsAndCurrentAccountModel(
    override val accountBalance: Double?,
    override val accountIndex: Int,
    override val availableBalance: Double?,
    override val transactions: List<TransactionModel>?,
    override val currentDate: LocalDateTime,
    val accountAnniversaryDate: LocalDateTime?,
    val accountBondCurrentStartDate: LocalDateTime?,
    val savingsAccountFundingEndDate: LocalDateTime?,
    val accountInterestRateGross: Double?,
    val accountInterestRateShowNet: Boolean,
    val accountMaturityDate: LocalDateTime?,
    val accountOriginalInvestmentDate: LocalDateTime?,
    val accountWithdrawalsAllowed: Int?,
    val accountWithdrawalsMade: Int?,
    val accountWithdrawalsRemaining: Int?,
    val customerTotalRemainingIsaAllowanceForCurrentTaxYear: Double?,
    val customerRemainingIsaSubsForCurrentTaxYear: Double?,
    val customerUnpaidWithdrawalsForCurrentTaxYear: Double?,
    val bonusExpiryDate: LocalDateTime?,
    val preferentialPeriodEndDate: LocalDateTime?,
    val eligibleForOverdraft: Boolean,
    val isRegularSavings: Boolean,
    val terminateTransaction: Boolean,
    val currentAccountPendingTransactionCount: Int,
    val pendingTransactionsAvailable: Boolean,
    val onlineStatementOnly: Boolean,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val transferOutAllowed: Boolean,
    val rateTiers: List<RateTierModel>?,
    val roundupDetails: RoundupDetailsModel?,
    val cacheDateId: Int,
    val minCacheDateId: Int
) : StatementModel()
