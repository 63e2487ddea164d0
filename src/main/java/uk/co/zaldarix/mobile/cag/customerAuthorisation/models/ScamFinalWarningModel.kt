/*
 * Immutable data class holding the amounts, balances, account and payee details, periodic limits,
 * reference and expiry for a scam final warning; every field except isAmountExceeds is nullable.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.models

import java.time.LocalDateTime

/**
 * Equality, hashCode and copy cover all fourteen constructor fields, so instances with equal
 * values compare equal.
 */
data class ScamFinalWarningModel(
    val transactionAmount: Double?,
    val currentBalance: Double?,
    val availableBalance: Double?,
    val isAmountExceeds: Boolean,
    val customerName: String?,
    val sourceAccountNo: String?,
    val sourceSortCode: String?,
    val payeeName: String?,
    val payeeSortCode: String?,
    val payeeAccountNo: String?,
    val periodicLimits: List<PeriodicLimitModel>?,
    val debitorReference: String?,
    val expiryDate: LocalDateTime?,
    val maximumIndividualAmount: Double?
)
