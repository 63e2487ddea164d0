/*
 * Turns a millisecond timestamp into a chat date-header label. It returns the localized "today" or
 * "yesterday" string when the timestamp falls on those days, and otherwise formats it with the
 * app's date format in the short DateFormat style.
 */
package ui.dateheaders

import android.content.Context
import android.text.format.DateUtils
import app.concurrency.DateUtils2
import co.uk.Nationwide.Mobile.R
import java.text.DateFormat

fun Context.formatDateHeader(timestamp: Long): String = when {
    DateUtils.isToday(timestamp) -> resources.getString(R.string.lp_today)
    DateUtils2.isYesterday(timestamp) -> resources.getString(R.string.lp_yesterday)
    else -> DateUtils2.formatDate(
        resources.getString(R.string.lp_date_format),
        DateFormat.SHORT,
        timestamp
    )
}
