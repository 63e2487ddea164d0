/*
 * Groups a date-time, place and name into one data value.
 */
package registration

import java.time.LocalDateTime

data class MemorableDataModel(
    val date: LocalDateTime,
    val place: String,
    val name: String
)
