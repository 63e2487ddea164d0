/*
 * Keeps the month and year spinners in step with a date picked in the calendar. onDateChosen
 * copies the picked date into the shared current Calendar. It rebuilds the month list only when
 * the year changes, because that list comes from min, max and the current year. It then selects
 * the matching spinner entries.
 */
package datepicker

import app.calendar2.DateClickListener
import app.datepicker.monthName
import app.datepicker.monthNamesInRange
import android.widget.ArrayAdapter
import databinding.DatePickerBinding
import java.util.Calendar

class SpinnerDateSync(val current: Calendar, val min: Calendar, max: Calendar, val binding: DatePickerBinding) : DateClickListener {
    private val max = max

    override fun onDateChosen(calendar: Calendar) {
        val context = binding.root.context
        // This is checked before current is overwritten, because afterwards the years would always
        // match.
        val isYearChanged = calendar.get(Calendar.YEAR) != current.get(Calendar.YEAR)
        // This changes the caller's Calendar in place.
        current.time = calendar.time
        val monthsAdapter = binding.monthSpinner.adapter as? ArrayAdapter<Any>
        val yearsAdapter = binding.yearSpinner.adapter as? ArrayAdapter<Any>
        var monthNames: List<Any>
        val years: List<Any>
        // If either spinner lacks an ArrayAdapter, current is already updated but neither spinner
        // changes.
        if (monthsAdapter == null || yearsAdapter == null) return
        if (isYearChanged) {
            monthNames = context.monthNamesInRange(min, max, current)
            monthsAdapter.setAdapterItems(monthNames)
        } else {
            monthNames = monthsAdapter.getAdapterItems()
        }
        val monthName: String = current.monthName(context)
        binding.monthSpinner.setSelection(monthNames.indexOf(monthName))
        years = yearsAdapter.getAdapterItems()
        // indexOf uses equals against a boxed Int, so this matches only if the year items are
        // Integer values.
        binding.yearSpinner.setSelection(years.indexOf(current.get(Calendar.YEAR)))
    }

    /**
     * Items for which getItem returns null are dropped.
     */
    private fun <T> ArrayAdapter<T>.getAdapterItems(): List<T> =
        (0 until this.count).mapNotNull { this.getItem(it) }

    private fun <T> ArrayAdapter<T>.setAdapterItems(value: List<T>) = let {
        clear()
        addAll(value)
        notifyDataSetChanged()
    }
}
