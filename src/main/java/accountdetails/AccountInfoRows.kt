package accountdetails

import android.content.Context
import app.util2.formatLongDateText
import app.util2.isAncient
import app.util2.isFarFuture
import java.time.LocalDateTime

// Adds a labelled row unless the date is missing, out of range or can't be formatted.
internal fun LocalDateTime?.addDateRowIfSet(context: Context, labelRes: Int, addRow: (InfoRow) -> Unit) {
    // Out-of-range dates are treated the same as a missing one, so no row is added.
    val date = this
        ?.takeIf { !it.isAncient() && !it.isFarFuture() }
        ?.formatLongDateText()
        ?: return
    // The label is looked up only after the date has passed every check.
    addRow(InfoRow(context.getString(labelRes), date))
}
