/*
 * Holds rounded integer progress values, the unrounded completion, the target amount and a reached
 * flag.
 */
package app.account.ui

data class SavingsGoalBar(
    val completed: Int,
    val todayTarget: Int,
    val goalReachedIndicator: Boolean,
    val completedNonRounded: Double,
    val targetAmount: Double
)
