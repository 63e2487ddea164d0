/*
 * One upcoming reduction: the amount reduced to, the amount reduced by, and its start date.
 */
package app.accounts.models

import java.time.LocalDate

data class UpcomingReductionDataModel(
    val reductionTo: Double,
    val reducesBy: Double,
    val startDate: LocalDate,
)
