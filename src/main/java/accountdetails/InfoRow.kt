package accountdetails

import android.content.Context
import java.time.LocalDateTime

/**
 * One labelled row of the account information screen: [header] is the label shown above
 * [value]; the screen reads the label as [label].
 */
data class InfoRow(val header: String, val value: String) {
    val label: String
        get() = header
}

/**
 * Adds a labelled row for [date] unless it is missing, out of range or can't be formatted
 * (the rules of addDateRowIfSet).
 */
fun addDateRow(date: LocalDateTime?, context: Context, labelRes: Int, addRow: (InfoRow) -> Unit) =
    date.addDateRowIfSet(context, labelRes, addRow)
