/*
 * Date helpers for statement lists. One checks recency in UTC against a rolling fifteen-month
 * cutoff; the other formats a MonthYear as a full UK month name followed by the year.
 */
package accounts.details

import androidx.annotation.VisibleForTesting
import app.usecases.MonthYear
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Locale

fun isRecent(time: LocalDateTime?): Boolean = time.isAfterCutoff()

// True when the date lies within the last 15 months (UTC).
fun LocalDateTime?.isAfterCutoff(): Boolean {
    val cutoff = LocalDateTime.now(ZoneOffset.UTC).minusMonths(15)
    // Null counts as not recent, and a date exactly at the cutoff is also not recent because
    // isBefore is strict.
    return this != null && cutoff.isBefore(this)
}

@VisibleForTesting
fun MonthYear.format(): String {
    // Month.of throws DateTimeException unless month is 1 to 12; for example, month 3 of year 2024
    // gives "March 2024".
    val month = Month.of(this.month)
    return month.getDisplayName(TextStyle.FULL, Locale.UK) + " " + year
}
