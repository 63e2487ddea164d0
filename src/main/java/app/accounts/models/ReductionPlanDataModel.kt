/*
 * Gives a reduction plan's start and end dates and its upcoming reductions.
 */
package app.accounts.models

import java.time.LocalDate

data class ReductionPlanDataModel(
    val startDate: LocalDate,
    val endDate: LocalDate,
    val upcomingReductions: List<UpcomingReductionDataModel>
)
