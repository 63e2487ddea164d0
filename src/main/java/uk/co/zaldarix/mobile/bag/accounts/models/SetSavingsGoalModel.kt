/*
 * Holds a savings goal's inputs as one read-only value, where only goalName may be null.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class SetSavingsGoalModel(
    val accountIndex: Int,
    val goalName: String?,
    val targetAmount: Double,
    val targetDate: LocalDateTime,
    val imageReference: Int
)
