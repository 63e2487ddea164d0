/*
 * Optional interest rate history entries alongside the date-time interest was paid.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.accounts.entities.InterestDate

data class InterestRateHistoryModel(
        val rateHistory: List<InterestDate>?,
        val interestPaidDate: LocalDateTime
)
