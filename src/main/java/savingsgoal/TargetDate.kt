/*
 * Date choice with bounds, defaulting to one year ahead and at least tomorrow.
 */
package savingsgoal

import java.time.LocalDateTime

data class TargetDate(
    val date: LocalDateTime = LocalDateTime.now().plusMonths(12),
    val minDate: LocalDateTime = LocalDateTime.now().plusDays(1),
    val maxDate: LocalDateTime = LocalDateTime.MAX
)
