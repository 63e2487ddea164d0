package app.util2

import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * The date helpers of DateFormatter.kt under the name that callers qualify them with
 * (DateFormatter.formatDate(date)); each hands on to the extension of the same name.
 */
object DateFormatter {
    fun formatWithOrdinal(date: LocalDateTime): String = date.formatWithOrdinal()
    fun ordinalSuffix(day: Int): String = day.ordinalSuffix()
    fun dayName(day: Int): String = day.dayName()
    fun formatDdMMyyyy(date: LocalDateTime?): String? = date.formatDdMMyyyy()
    fun formatLongDateText(date: LocalDateTime?): String? = date.formatLongDateText()
    fun formatDate(date: LocalDateTime?): String? = date.formatDate()
    fun formatDateTimeSeconds(date: LocalDateTime?): String? = date.formatDateTimeSeconds()
    fun formatMonthYear(date: LocalDateTime?): String? = date.formatMonthYear()
    fun formatTimeOn(date: LocalDateTime): String = date.formatTimeOn()
    fun formatWeekdayDate(date: LocalDateTime?): String? = date.formatWeekdayDate()
    fun toEpochMillis(date: LocalDateTime): Long = date.toEpochMillis()
    fun fromEpochMillis(millis: Long): LocalDateTime = millis.fromEpochMillis()
    fun formatEpochMillis(millis: Long): String? = millis.formatEpochMillis()
    fun truncateToDay(date: LocalDateTime): LocalDateTime = date.truncateToDay()
    fun parseDate(date: String): LocalDateTime = app.util2.parseDate(date)
    fun monthsBetween(start: LocalDate, end: LocalDate): Long = start.monthsBetween(end)

    @Suppress("DEPRECATION")
    fun isAfterToday(date: LocalDateTime): Boolean = date.isAfterToday()

    fun isAfterToday2(date: LocalDateTime, clock: Clock): Boolean = date.isAfterToday(clock)

    @Suppress("DEPRECATION")
    fun isBeforeToday(date: LocalDateTime): Boolean = date.isBeforeToday()
}
