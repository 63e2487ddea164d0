/*
 * Holds an interest rate together with the date and time the rate changed.
 */
package uk.co.zaldarix.mobile.bag.accounts.entities

import java.time.LocalDateTime

data class InterestDate(
    val rate: Double,
    val rateChangeDate: LocalDateTime
)
