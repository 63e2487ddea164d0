/*
 * Helpers that build Calendars from epoch milliseconds and turn them into text in the locale found
 * first in the context's configuration. monthNames gives the twelve month names, and
 * monthNamesInRange cuts them down to the months a picker year may show.
 */
package app.datepicker

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun calendarFromMillis(time: Long): Calendar {
  return Calendar.getInstance().apply { timeInMillis = time }
}

fun Calendar.formatDate(format: String, context: Context): String =
    SimpleDateFormat(format, context.getContextLocale()).format(time)

fun Calendar.weekdayName(context: Context): String =
    SimpleDateFormat("EEEE", context.getContextLocale()).format(time)

/**
 * The names always run Sunday first, whatever the locale's first weekday is, because each is taken
 * by moving today's calendar to that weekday.
 */
fun Context.weekdayShortNames(): List<String> = buildList {
  val formatter = SimpleDateFormat("EEEEE", getContextLocale())
  val testDays = arrayOf(Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY)
  val cal = Calendar.getInstance()
  for (d in testDays) {
    cal.set(Calendar.DAY_OF_WEEK, d)
    add(formatter.format(cal.time))
  }
}

fun Context.getContextLocale(): Locale = resources.configuration.locales[0]

/**
 * Starts at January of the current year and adds one month per step, so the twelve names come out
 * January to December.
 */
fun Context.monthNames(): List<String> = buildList {
  val cal = Calendar.getInstance()
  cal.set(Calendar.MONTH, Calendar.JANUARY)
  repeat(12) {
    add(cal.monthName(this@monthNames))
    cal.add(Calendar.MONTH, 1)
  }
}

/**
 * Example: min 2023-03 and max 2023-08 give March to August. Min 2023-03, max 2025 and current
 * 2023 give March to December. Current 2025 with max 2025-05 gives January to May. Any other year
 * gets all twelve.
 */
fun Context.monthNamesInRange(minDate: Calendar, maxDate: Calendar, currentDate: Calendar): List<String> {
  val months = when {
    minDate[Calendar.YEAR] == maxDate[Calendar.YEAR] -> (minDate[Calendar.MONTH]..maxDate[Calendar.MONTH]).toList()
    minDate[Calendar.YEAR] == currentDate[Calendar.YEAR] -> (minDate[Calendar.MONTH]..Calendar.DECEMBER).toList()
    maxDate[Calendar.YEAR] == currentDate[Calendar.YEAR] -> (Calendar.JANUARY..maxDate[Calendar.MONTH]).toList()
    else -> return monthNames()
  }
  val all = monthNames()
  return months.map(all::get)
}

fun Calendar.monthName(context: Context): String =
    SimpleDateFormat("MMMM", context.getContextLocale()).format(time)

/**
 * Includes both end years, and is empty if this year is after maxDate's.
 */
fun Calendar.yearRange(maxDate: Calendar): List<Int> {
  return (get(Calendar.YEAR)..maxDate.get(Calendar.YEAR)).toList()
}
