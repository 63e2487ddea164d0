/*
 * Entered goal amount text with an optional error message, null when valid.
 */
package savingsgoal

data class TargetGoalAmount(
    val amount: String = "",
    val error: String? = null
)
