/*
 * Immutable record of two Ints, a description and an optional Int set.
 */
package savingsgoal

data class SavingsGoalImagesStore(
    val resId: Int,
    val id: Int,
    val description: String,
    val senchaIndex: Set<Int>? = null
)
