/*
 * Internal callback that reports a chosen date as a Calendar.
 */
package app.calendar2

import java.util.Calendar

internal interface DateClickListener {
    fun onDateChosen(calendar: Calendar)
}
