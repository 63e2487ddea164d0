/*
 * Describes a savings goal by account index, name, image number, dates and amounts; only
 * goalReachedIndicator is mutable.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class SavingsGoalModel(
    val accountIndex: Int,
    val goalName: String?,
    val imageReference: Int,
    val startDate: LocalDateTime,
    val startAmount: Double?,
    val targetDate: LocalDateTime,
    val targetAmount: Double,
    var goalReachedIndicator: Boolean
)
