/*
 * Holds a plan's optional start and end dates and upcoming reductions list.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class ReductionPlanModel(
    val startDate: LocalDateTime?,
    val endDate: LocalDateTime?,
    val upcomingReductions: List<UpcomingReductionModel>?
)
