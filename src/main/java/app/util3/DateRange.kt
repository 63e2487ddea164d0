/*
 * Turns a date filter preset into its range start by stepping whole months back from now; CUSTOM
 * returns now.
 */
package app.util3

import app.account.ui.DateFilterPreset
import java.time.LocalDateTime

fun DateFilterPreset.calculateRangeStart(now: LocalDateTime) = when (this) {
    DateFilterPreset.LAST_1_MONTH -> now.minusMonths(1L)
    DateFilterPreset.LAST_3_MONTHS -> now.minusMonths(3L)
    DateFilterPreset.LAST_6_MONTHS -> now.minusMonths(6L)
    DateFilterPreset.LAST_12_MONTHS -> now.minusMonths(12L)
    DateFilterPreset.CUSTOM -> now
}
