/*
 * Holds a goal name with optional error text and error description.
 */
package savingsgoal

data class GoalName(
   val name : String = "",
   val error: String? = null,
   val errorContainDescription: String? = null
)
