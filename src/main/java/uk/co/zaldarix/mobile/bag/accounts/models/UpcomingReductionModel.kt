/*
 * Groups two required amounts with a required start date-time in one read-only value.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class UpcomingReductionModel(
    val reductionTo: Double,
    val reducesBy: Double,
    val startDate: LocalDateTime
)
