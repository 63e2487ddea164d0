/*
 * Extension and top-level helpers that turn LocalDateTime, LocalDate, Instant and
 * epoch-millisecond values into display strings, parse a few fixed text patterns back, and answer
 * calendar questions such as today, tomorrow or months between. Epoch conversions treat each
 * LocalDateTime as UTC. Several helpers build on one another: relativeDayLabel relies on the
 * isToday family, which relies on toEpochMillis, and fromEpochMillis passes through normalize and
 * the shared DATE_TIME_FORMAT.
 */
package app.util2

import android.text.format.DateFormat
import android.text.format.DateUtils
import logging.Logger
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Minute-precision pattern with UK month abbreviations; normalize formats with it and then parses
 * its own output, so it must stay able to read back what it writes.
 */
@JvmField
val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern(
    "MMM-dd-yyyy HH:mm",
    Locale.UK
)

/**
 * Values outside 1..31 fall to the else branch, and 11, 12 and 13 also get th because only 1, 21
 * and 31 are matched for st.
 */
fun Int.ordinalSuffix(): String {
    return when (this) {
        1, 21, 31 -> "st"
        2, 22 -> "nd"
        3, 23 -> "rd"
        else -> "th"
    }
}

fun LocalDateTime.formatWithOrdinal(): String {
    val day = dayOfMonth
    val suffix = day.ordinalSuffix()

    // The day is printed without padding, so the 5th of a month yields 5th followed by the full
    // English month name and the year.
    return "$day$suffix ${month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)} $year"
}

fun LocalDateTime?.formatDdMMyyyy(): String? =
    this?.format(DateTimeFormatter.ofPattern("ddMMyyyy"))

fun LocalDateTime?.formatDdMMyy(): String? =
    this?.format(DateTimeFormatter.ofPattern("ddMMyy"))

/**
 * Without a Locale argument the pattern uses the device default locale, so month names here follow
 * the user's language, unlike the Locale.UK formatters.
 */
fun LocalDateTime?.formatLongDateText(): String? =
    this?.format(DateTimeFormatter.ofPattern("d MMMM yyyy"))

fun LocalDateTime?.formatDate(): String? =
    this?.format(DateTimeFormatter.ofPattern("d MMM yyyy"))

fun LocalDateTime?.formatDateTimeSeconds(): String? =
    this?.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"))

fun LocalDateTime?.formatMonthYear(): String? =
    this?.format(DateTimeFormatter.ofPattern("MM/yy"))

/**
 * Reads the value as UTC and drops any fraction of a second, so 10:00:00.750 gives a multiple of
 * 1000 ms.
 */
fun LocalDateTime.toEpochMillis(): Long =
    toEpochSecond(ZoneOffset.UTC) * 1000L

/**
 * Goes through normalize, so seconds and nanoseconds are lost; 90_500 ms becomes 00:01:00 on the
 * epoch day.
 */
fun Long.fromEpochMillis(): LocalDateTime {
    val dateTime = Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDateTime()
    return dateTime.normalize()
}

fun Long.formatEpochMillis(): String? =
    Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDateTime().formatDate()

/**
 * Formatting then parsing with DATE_TIME_FORMAT keeps only year down to minute, e.g. 14:05:37
 * becomes 14:05:00.
 */
fun LocalDateTime?.normalize(): LocalDateTime {
    return LocalDateTime.parse(this?.format(DATE_TIME_FORMAT), DATE_TIME_FORMAT)
}

fun LocalDateTime.truncateToDay(): LocalDateTime =
    withHour(0).withMinute(0).withSecond(0).withNano(0)


fun LocalDateTime.formatTimeOn(): String =
    format(
        // pattern: hour, minute, AM/PM, "on", day, month abbr, year
        DateTimeFormatter.ofPattern("h.mma 'on' d MMM yyyy", Locale.UK)
    )

fun LocalDateTime?.formatWeekdayDate(): String? =
    this?.format(DateTimeFormatter.ofPattern("EEEE d MMM yyyy"))

/**
 * Numbers 1 to 7 map Monday first, matching java.time DayOfWeek numbering.
 */
fun Int.dayName(): String = when (this) {
    1 -> "Monday"
    2 -> "Tuesday"
    3 -> "Wednesday"
    4 -> "Thursday"
    5 -> "Friday"
    6 -> "Saturday"
    7 -> "Sunday"
    else -> ""
}

fun parseDate(date: String): LocalDateTime =
    LocalDate.parse(date, DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.UK)).atStartOfDay()


fun LocalDateTime.formatTimeAndDate(): String =
    format(DateTimeFormatter.ofPattern("h.mma d MMM yyyy", Locale.UK))

/**
 * A null value counts as not within the month; the window is measured back from the current UTC
 * time.
 */
fun LocalDateTime?.isWithinLastMonth(): Boolean =
    this?.isAfter(LocalDateTime.now(ZoneOffset.UTC).minusMonths(1)) ?: false

fun LocalDateTime.isToday(): Boolean =
    DateUtils.isToday(toEpochMillis())

/**
 * Shifting back one day and asking DateUtils.isToday tests whether the value falls on the
 * following day; isYesterday shifts the other way.
 */
fun LocalDateTime.isTomorrow(): Boolean =
    DateUtils.isToday(toEpochMillis() - DateUtils.DAY_IN_MILLIS)

fun LocalDateTime.isYesterday(): Boolean =
    DateUtils.isToday(toEpochMillis() + DateUtils.DAY_IN_MILLIS)

fun LocalDateTime.isSameYearAsNow(): Boolean =
    atZone(ZoneOffset.UTC).year == LocalDateTime.now(ZoneOffset.UTC).year

/**
 * Checks run in order, so today, tomorrow and yesterday win before the year check; dates in the
 * current year omit the year from the label.
 */
fun LocalDateTime?.relativeDayLabel(): String = when {
    this == null -> "Pending"
    this.isToday() -> "Today"
    this.isTomorrow() -> "Tomorrow"
    this.isYesterday() -> "Yesterday"
    this.isSameYearAsNow() -> DateFormat.format(
        "EEEE d MMM",
        this.toEpochMillis()
    ).toString()

    else -> DateFormat.format(
        "EEEE d MMM yyyy",
        this.toEpochMillis()
    ).toString()
}

fun LocalDateTime.formatLongOrdinal(): String {
    val suffix = dayOfMonth.ordinalSuffix()
    // The suffix is quoted as literal text inside the pattern, and hh gives a zero-padded 12-hour
    // clock.
    val pattern = "d'$suffix' MMMM',' y 'at' hh mm a"
    return format(DateTimeFormatter.ofPattern(pattern))
}

/**
 * Compares calendar days only by truncating both sides, so any later time today is not after
 * today; the Clock parameter makes now controllable.
 */
fun LocalDateTime.isAfterToday(clock: Clock): Boolean =
    truncateToDay().isAfter(LocalDateTime.now(clock).truncateToDay())

@Deprecated(
    message = "Use the version that takes Clock",
    replaceWith = ReplaceWith("isAfterToday(clock)")
)
fun LocalDateTime.isAfterToday(): Boolean =
    truncateToDay().isAfter(LocalDateTime.now(ZoneOffset.UTC).truncateToDay())

@Deprecated(
    message = "Use the version that takes Clock",
    replaceWith = ReplaceWith("isBeforeToday(clock)")
)
fun LocalDateTime.isBeforeToday(): Boolean =
    truncateToDay().isBefore(LocalDateTime.now(ZoneOffset.UTC).truncateToDay())

/**
 * Null counts as far future; isAncient likewise treats null as ancient.
 */
fun LocalDateTime?.isFarFuture(): Boolean = this?.year?.let { it > 3000 } ?: true

fun LocalDateTime?.isAncient(): Boolean = this?.year?.let { it < 1000 } ?: true

/**
 * Counts whole months from this to end by first comparing month starts, then correcting for the
 * day of month.
 */
fun LocalDate.monthsBetween(end: LocalDate): Long {
    val monthsBetween = ChronoUnit.MONTHS.between(
        this.withDayOfMonth(1),
        end.withDayOfMonth(1)
    )
    return when {
        // An earlier end day removes one month unless both are last days of their months: Jan 15
        // to Mar 10 gives 2, then 1, while Jan 31 to Feb 28 stays 1.
        end.dayOfMonth < this.dayOfMonth
                && (this.dayOfMonth != this.lengthOfMonth() || end.dayOfMonth != end.lengthOfMonth())
        -> monthsBetween - 1
        this.dayOfMonth == this.lengthOfMonth()
                && end.dayOfMonth == end.lengthOfMonth()
                && monthsBetween == 0L
            -> 0L
        else -> monthsBetween
    }
}

fun reformatDate(date: String): String {
    val parsed = LocalDate.parse(
        date.trim(),
        DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.UK)
    )
    return parsed.format(DateTimeFormatter.ofPattern("d MMM yyyy"))
}

fun Instant.startOfDay(): LocalDateTime =
    atZone(ZoneOffset.UTC)
        .toLocalDateTime()
        .withHour(0)
        .withMinute(0)
        .withSecond(0)
        .withNano(0)

/**
 * Nanoseconds are set to zero, so a time within the last second of the day is after this value.
 */
fun Instant.endOfDay(): LocalDateTime =
    atZone(ZoneOffset.UTC)
        .toLocalDateTime()
        .withHour(23)
        .withMinute(59)
        .withSecond(59)
        .withNano(0)

/**
 * Shortens the first dash-separated part to three characters, e.g. abcd-05-xyz becomes abc-05-xyz;
 * parts after the third are dropped when correcting, and input with fewer than three parts is
 * returned unchanged after logging.
 */
fun String.normalizeDateString(): String {
    val part = this.split("-")

    return if (part.size >= 3) {
        val firstCounter = part[0]

        if (firstCounter.length > 3) {

            val counter = firstCounter.substring(0, 3)

            "$counter-${part[1]}-${part[2]}".also {
                Logger.log("Date string [$this] has been corrected to [$it]")
            }
        } else {
            // Already correct
            this
        }
    } else {
        Logger.log("Date string [$this] cannot be normalised, unrecognized format")
        this
    }
}
