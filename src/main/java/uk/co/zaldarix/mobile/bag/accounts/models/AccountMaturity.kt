/*
 * Pairs a maturity date-time with its notification type; neither field accepts null.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class AccountMaturity(val maturityDate: LocalDateTime, val maturityStatus: MaturityNotificationType)
