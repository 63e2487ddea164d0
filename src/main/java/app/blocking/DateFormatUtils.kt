/*
 * Turns epoch timestamps into display strings with SimpleDateFormat: a single date, a start to end
 * date range, or a date line followed by a time range. The date helpers take seconds and fall back
 * to DATE_PATTERN when the pattern is empty or rejected, while formatDateTimeRange takes
 * milliseconds as given.
 */
package app.blocking

import android.text.TextUtils

import errors.ErrorCode
import logging.Logger

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtils {
    private val TAG = "MessagingUI.StringUtils"

    const val DATE_PATTERN = "MMMM dd, yyyy"

    @JvmStatic
    fun formatDateRange(startInSecond: Long, endInSecond: Long, dateFormat: String, locale: Locale): String {
        // The positional arguments put the start date first and the end date second, joined by " -
        // ".
        return String.format(
                "%1\$s - %2\$s",
                formatDate(startInSecond, dateFormat, locale),
                formatDate(endInSecond, dateFormat, locale)
        )
    }

    @JvmStatic
    fun formatDate(dateInSecond: Long, dateFormat: String, locale: Locale): String {
        // An empty pattern skips parsing and goes straight to DATE_PATTERN.
        if (TextUtils.isEmpty(dateFormat)) {
            return formatDateWithDefaultPattern(
                    dateInSecond,
                    locale
            )
        }
        // Seconds become milliseconds for Date, so 86400 turns into 86,400,000, one day after the
        // epoch, shown in the default time zone.
        val date = Date(dateInSecond * 1000)
        var sdf: DateFormat
        try {
            sdf = SimpleDateFormat(dateFormat, locale)
        } catch (e: Exception) {
            // An invalid pattern makes SimpleDateFormat throw, so the same date is formatted with
            // DATE_PATTERN instead.
            Logger.error(TAG, ErrorCode.ERR_00000160, e.message.toString(), e)
            sdf = SimpleDateFormat(DATE_PATTERN, locale)
        }
        return sdf.format(date)
    }

    fun formatDateTimeRange(startTime: Long, endTime: Long, dateFormat: String, timeFormat: String, locale: Locale): String {
        val dateFormat = SimpleDateFormat(dateFormat, locale)
        val timeFormat = SimpleDateFormat(timeFormat, locale)

        val dateAndTime = StringBuilder().apply {
            append(dateFormat.format(Date(startTime)))
            append("\n")
            append(timeFormat.format(Date(startTime)))
            // An end time of zero or less leaves only the start time under the date.
            if (endTime > 0) {
                append(" - ")
                append(timeFormat.format(Date(endTime)))
            }
        }

        return dateAndTime.toString()
    }

    fun formatDateWithDefaultPattern(dateInSecond: Long, locale: Locale): String {
        val date = Date(dateInSecond * 1000)
        val sdf = SimpleDateFormat(DATE_PATTERN, locale)
        return sdf.format(date)
    }
}
