/*
 * Fills the date picker's selected-dates header when the calendar reports a selection. The class
 * is a CalendarListener: onDateSelected does nothing, and onDateRangeSelected writes the formatted
 * dates and weekday names into the bound views. The type passed at construction picks the layout:
 * RANGE shows a start date, a separator and an end date, and any other type shows only the start
 * date, centred. Each branch also builds accessibility descriptions so a screen reader reads the
 * whole selection from selectedDatesLayout.
 */
package datepicker

import android.view.Gravity
import android.view.View
import app.calendar2.CalendarListener
import app.datepicker.formatDate
import app.datepicker.weekdayName
import co.uk.Nationwide.Mobile.R
import androidx.constraintlayout.widget.ConstraintSet
import datepicker2.DatePickerParams.DatePickerType
import databinding.DatePickerBinding
import java.util.Calendar

class DateRangeRenderer(private val binding: DatePickerBinding, private val type: DatePickerType) : CalendarListener {
    /**
     * Single-date callbacks are ignored, so the header changes only through onDateRangeSelected,
     * even for non-range types.
     */
    override fun onDateSelected(startDate: Calendar) {}
    override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
        val context = binding.root.context
        val formatString = context.getString(R.string.datepicker_date_text_format)
        binding.selectedDatesLayout.visibility = View.VISIBLE
        // Every type other than RANGE takes this branch, and endDate is not shown.
        if (type != DatePickerType.RANGE) {
            // Single date: center the texts and stretch the start date block to the parent's end
            binding.startDateTextView.gravity = Gravity.CENTER_HORIZONTAL
            binding.startWeekdayTextView.gravity = Gravity.CENTER_HORIZONTAL
            binding.startDateTextView.text = startDate.formatDate(formatString, context)
            binding.startWeekdayTextView.text = startDate.weekdayName(context)
            // Cloning copies the layout's current constraints, so only startDateLayout's END
            // constraint changes when the set is applied back.
            val set = ConstraintSet()
            set.clone(binding.datesConstraintLayout)
            set.connect(binding.startDateLayout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.applyTo(binding.datesConstraintLayout)
            // The start block's description is still set and is copied to selectedDatesLayout
            // below, so the date is announced through the parent.
            binding.startDateLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.startDateLayout.contentDescription = context.getString(R.string.single_date_description, binding.startDateTextView.text, binding.startWeekdayTextView.text)
            binding.selectedDatesLayout.contentDescription = """${binding.startDateLayout.contentDescription}"""
        } else {
            binding.endDateTextView.visibility = View.VISIBLE
            binding.endWeekdayTextView.visibility = View.VISIBLE
            binding.dateRangeSeparator.visibility = View.VISIBLE
            binding.startDateTextView.text = startDate.formatDate(formatString, context)
            binding.startWeekdayTextView.text = startDate.weekdayName(context)
            // The description is built from the texts just set, so it reads the same formatted
            // values that are shown.
            binding.startDateLayout.contentDescription = context.getString(R.string.date_range_start_description, binding.startDateTextView.text, binding.startWeekdayTextView.text)
            binding.endDateTextView.text = endDate.formatDate(formatString, context)
            binding.endWeekdayTextView.text = endDate.weekdayName(context)
            binding.endDateLayout.contentDescription = context.getString(R.string.date_range_end_description, binding.endDateTextView.text, binding.endWeekdayTextView.text)
            // The parent's description joins the start and end descriptions with a single space.
            binding.selectedDatesLayout.contentDescription = """${binding.startDateLayout.contentDescription} ${binding.endDateLayout.contentDescription}"""
        }
    }

}
