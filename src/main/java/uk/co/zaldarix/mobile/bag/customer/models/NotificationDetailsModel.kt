/*
 * Describes alert settings for one account: low and high balance thresholds, each with its own
 * subscription flag, plus a statement alert subscription with nullable frequency and offset.
 */
package uk.co.zaldarix.mobile.bag.customer.models

import uk.co.zaldarix.mobile.bag.customer.enums.StatementFrequency

data class NotificationDetailsModel(
    val accountNo: String?,
    val displayAccountName: String?,
    val displayAccountNumber: String?,
    val lowBalanceAlertValue: Int?,
    val lowBalanceAlertSubscribed: Boolean,
    val highBalanceAlertValue: Int?,
    val highBalanceAlertSubscribed: Boolean,
    val statementAlertSubscribed: Boolean,
    val statementAlertFrequency: StatementFrequency?,
    val statementAlertOffset: Int?
)
