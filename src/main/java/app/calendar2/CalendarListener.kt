/*
 * Callbacks for either one selected start date or a start-to-end date range.
 */
package app.calendar2

import java.util.Calendar

interface CalendarListener {
    fun onDateSelected(startDate: Calendar)
    fun onDateRangeSelected(startDate: Calendar, endDate: Calendar)
}
