/*
 * Builds week-by-week calendar grids and formats dates in the device's primary locale. buildWeeks
 * first moves the start back to the chosen first weekday. It then walks forward day by day from
 * midnight, marks each day whose formatted key is in the appointment map, and pads the last week
 * to seven days. Every formatting helper gets its Locale from getLocale, so names and keys follow
 * the configuration's first locale.
 */
package app.ui

import android.content.Context
import co.uk.Nationwide.Mobile.R
import appointment.model.AppointmentSlot
import appointment.model.Day
import appointment.model.Week
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object CalendarUtils {

    const val SUNDAY = 1
    const val MONDAY = 2
    var firstDayOfWeek = SUNDAY

    /**
     * Returns full 7-day weeks that cover startDate through endDate, and changes the caller's
     * startDate in place.
     */
    fun buildWeeks(
        context: Context,
        startDate: Calendar,
        endDate: Calendar,
        firstDayOfTheWeek: String,
        visibleAppointmentDays: Map<String, List<AppointmentSlot>>
    ): ArrayList<Week> {
        // Only "mon" selects Monday; any other string falls back to Sunday.
        val firstDayOfWeekForCompare = when (firstDayOfTheWeek) {
            "mon" -> MONDAY
            else -> SUNDAY
        }
        // Example: a Wednesday start with "mon" steps back two days to Monday.
        while (startDate[Calendar.DAY_OF_WEEK] != firstDayOfWeekForCompare) startDate.add(
            Calendar.DATE,
            -1
        )
        var curDate = startDate.clone() as Calendar
        // curStartDate moves forward one day at a time from midnight, while curDate only marks
        // where each week begins, for the loop check.
        val curStartDate = startOfDay(curDate.clone() as Calendar)
        val weeks =
            ArrayList<Week>()
        while (!curDate.after(endDate)) {
            val week =
                ArrayList<Day>()
            for (i in 0..6) {
                val cur = curStartDate.clone() as Calendar
                // A day is active only if its key, formatted with the appointmentDayKeyFormat
                // pattern, is a key in visibleAppointmentDays.
                week.add(Day(
                        calendarDay = cur,
                        isActiveDay = hasAppointments(context,
                            cur,
                            visibleAppointmentDays)
                    ))
                curStartDate.add(Calendar.DATE, 1)
                // Past the end date: fill the last week up to the next first day of the week
                if (curStartDate.after(endDate)) {
                    // Padding days are inactive. Example: with a Sunday start and endDate on a
                    // Wednesday, Thursday to Saturday are added, so the week has 7 days.
                    while (curStartDate[Calendar.DAY_OF_WEEK] != firstDayOfWeekForCompare) {
                        val curr = curStartDate.clone() as Calendar
                        week.add(Day(calendarDay = curr, isActiveDay = false))
                        curStartDate.add(Calendar.DATE, 1)
                    }
                    weeks.add(Week(week))
                    // Returning here stops the outer loop from starting another week.
                    return weeks
                }
            }
            weeks.add(Week(week))
            curDate = curStartDate.clone() as Calendar
        }
        // Reached only when the rewound startDate is already after endDate, which gives an empty
        // list.
        return weeks
    }

    /**
     * Uses the default time zone and locale, then sets the instant.
     */
    fun toCalendar(time: Long): Calendar =
        Calendar.getInstance().apply {
            this.timeInMillis = time
        }

    fun formatDate(calendar: Calendar, format: String, context: Context): String {
        val simpleDateFormat = SimpleDateFormat(format, getLocale(context))
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * Names always come in Sunday-first order, whatever first weekday buildWeeks used.
     */
    fun getWeekDayNames(context: Context, format: String): List<String> {
        val result =
            ArrayList<String>()
        val sdf = SimpleDateFormat(format, getLocale(context))
        val dd = arrayOf(
            Calendar.SUNDAY,
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY
        )
        val cal = Calendar.getInstance()
        for (i in 0..6) {
            // Only the weekday field changes, so formatting yields that day's name in the given
            // pattern.
            cal[Calendar.DAY_OF_WEEK] = dd[i]
            val dayStr = sdf.format(cal.time)
            result.add(dayStr)
        }
        return result
    }

    /**
     * The calendar parameter holds epoch millis, which the formatter accepts as a Number. The
     * result is lowercased with the same locale.
     */
    fun formatDateLowerCase(calendar: Long, format: String, context: Context): String {
        val simpleDateFormat = SimpleDateFormat(format, getLocale(context))
        return simpleDateFormat.format(calendar).lowercase(getLocale(context))
    }

    fun getLocale(context: Context): Locale {
        val config = context.resources.configuration
        return config.locales[0]
    }

    /**
     * Compares year, month and day of month only, so the time of day is ignored.
     */
    fun isSameDay(one: Calendar, second: Calendar): Boolean {
        return isSameMonth(one, second) && one[Calendar.DATE] == second[Calendar.DATE]
    }

    fun isSameMonth(one: Calendar, second: Calendar): Boolean {
        return (one[Calendar.YEAR] == second[Calendar.YEAR]
                && one[Calendar.MONTH] == second[Calendar.MONTH])
    }

    /**
     * Makes a new formatter on each call, so the keys must use the string resource's pattern and
     * the current locale.
     */
    private fun hasAppointments(
        context: Context,
        currentDay: Calendar,
        visibleAppointmentDays: Map<String, List<AppointmentSlot>>
    ): Boolean {
        val simpleDateFormat =
            SimpleDateFormat(context.resources.getString(R.string.appointmentDayKeyFormat), getLocale(context))
        return visibleAppointmentDays.containsKey(simpleDateFormat.format(currentDay.time))
    }

    /**
     * Changes and returns the same instance, so callers pass a clone.
     */
    private fun startOfDay(calendar: Calendar): Calendar {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar
    }
}
