/*
 * Returns the same date at midnight, with every time field zeroed.
 */
package overdraft.viewmodel

import java.time.LocalDateTime

internal fun LocalDateTime.startOfDay(): LocalDateTime = this
	.withHour(0)
	.withMinute(0)
	.withSecond(0)
	.withNano(0)
