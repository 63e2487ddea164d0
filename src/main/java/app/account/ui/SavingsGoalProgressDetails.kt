/*
 * Bundles a savings goal's name, target amount and date, image resource, available balance and
 * progress value.
 */
package app.account.ui

data class SavingsGoalProgressDetails(
    val goalName: String?,
    val targetAmount: Double,
    val targetDate: java.time.LocalDateTime,
    val imageReference:Int,
    val availableBalance:Double,
    val progress:Float

)
