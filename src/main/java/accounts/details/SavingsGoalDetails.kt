/*
 * Holds a savings goal's display text and its completion value as a Float.
 */
package accounts.details

data class SavingsGoalDetails(
    val goalName: String?,
    val targetAmount: String,
    val targetDate: String,
    val completion: Float
)
