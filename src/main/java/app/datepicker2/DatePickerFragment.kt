/*
 * Shows a date picker that lets the user choose a single date or a range between the minimum and
 * maximum dates carried in its arguments, and reports the choice to the parent fragment manager
 * under the key "DatePickerKey". newInstance stores the params in the arguments. onViewCreated
 * binds the layout, reads the params back and wires the header, calendar, spinners and buttons.
 * One Calendar, `current`, is created in setupCalendar and shared by the month spinner listener,
 * the year spinner listener and the calendar view, so a change made through one is seen by the
 * others. onDestroyView detaches every listener before dropping the binding.
 */
package app.datepicker2

import android.os.Bundle
import co.uk.Nationwide.Mobile.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import app.datepicker.calendarFromMillis
import app.datepicker.getDatePickerParams
import app.datepicker.monthName
import app.datepicker.monthNames
import app.datepicker.monthNamesInRange
import app.datepicker.setAccessibilityHeadingCompat
import app.datepicker.setDatePickerParams
import app.datepicker.setDatePickerResult
import app.datepicker.yearRange
import app.net.ClickTracer
import calendarconfig.CalendarConfig
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView
import databinding.DatePickerBinding
import datepicker.DateRangeRenderer
import datepicker.SpinnerDateSync
import datepicker2.DatePickerParams
import datepicker2.DatePickerResult
import java.util.Calendar

internal class DatePickerFragment : Fragment() {
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    internal var binding: DatePickerBinding? = null

    internal companion object {

        @JvmStatic
        internal fun newInstance(args: DatePickerParams): Fragment {
            return DatePickerFragment().apply {
                arguments = Bundle().apply {
                    setDatePickerParams(args)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here; binding happens in onViewCreated.
        return inflater.inflate(R.layout.date_picker_layout, container, false)
    }

    override fun onDestroyView() {
        val binding = binding
        if (binding != null) {
            // Listeners are cleared while the binding still exists, so no view keeps a callback
            // that captures this binding.
            clearListeners(binding)
        }
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DatePickerBinding.bind(view)
        this.binding = binding
        // Without params the header, calendar, spinners and buttons are left unset.
        val pickerInfo = arguments?.getDatePickerParams() ?: return
        setupViews(binding, pickerInfo)
    }

    private fun setupViews(binding: DatePickerBinding, pickerInfo: DatePickerParams) {
        binding.header.setAccessibilityHeadingCompat(true)
        binding.header.text = pickerInfo.title
        setupCalendar(binding, pickerInfo)

        binding.cancelButton.setOnClickListener {
            onCancelClick1(it)
        }
        binding.confirmButton.setOnClickListener {
            onConfirmClick1(binding, it)
        }
    }

    private fun onCancelClick1(it: View) {
        // The finally block makes endClick run even when the handler throws, so every beginClick
        // is paired with an endClick.
        ClickTracer.beginClick(it)
        try {
            onCancelClick(it)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun onCancelClick(it: View) {
        // Cancel posts an empty Bundle under the same key as confirm, so the parent receives no
        // result data.
        parentFragmentManager.setFragmentResult(
            "DatePickerKey",
            Bundle()
        )
    }

    private fun onConfirmClick(
        binding: DatePickerBinding,
        it: View
    ) {
        // Either date is null while the calendar has no complete selection.
        val startDate = binding.calendar.startDate?.timeInMillis
        val endDate = binding.calendar.endDate?.timeInMillis
        val params = arguments?.getDatePickerParams()
        // A result is built only when the params and both dates exist; otherwise
        // setDatePickerResult receives null. Dividing by 1000 turns milliseconds into whole
        // seconds and truncates, e.g. 1700000000999 ms becomes 1700000000.
        val result = if (params != null && startDate != null && endDate != null) {
            DatePickerResult(
                params,
                startDate / 1000L,
                endDate / 1000L
            )
        } else {
            null
        }
        val bundle = Bundle()
        bundle.setDatePickerResult(result)
        parentFragmentManager.setFragmentResult("DatePickerKey", bundle)
    }

    private fun onConfirmClick1(
        binding: DatePickerBinding,
        it: View
    ) {
        ClickTracer.beginClick(it)
        try {
            onConfirmClick(binding, it)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun setupCalendar(
        binding: DatePickerBinding,
        pickerInfo: DatePickerParams
    ) {
        // current is now when now lies strictly between the bounds; otherwise it is a copy of
        // minDate when now is earlier, else a copy of maxDate. Copies are used because the spinner
        // listeners change current in place, and the bounds must stay fixed.
        val now = Calendar.getInstance()
        val minDateCal: Calendar = calendarFromMillis(pickerInfo.minDate)
        val maxDateCal = calendarFromMillis(pickerInfo.maxDate)
        val current = if (now.after(minDateCal) && now.before(maxDateCal)) {
            now
        } else {
            if (now.timeInMillis < pickerInfo.minDate) {
                minDateCal.clone() as Calendar
            } else {
                maxDateCal.clone() as Calendar
            }
        }
        // Both spinners and SpinnerDateSync get the same current instance, so each later edit to
        // it is shared.
        setupMonthSpinner(binding, current, minDateCal, maxDateCal)
        setupYearSpinner(binding, current, minDateCal, maxDateCal)
        applyCalendarBounds(
            binding.calendar,
            current,
            minDateCal,
            maxDateCal
        )
        // Any type other than SINGLE or RANGE falls back to FIXED_RANGE.
        val type = when (pickerInfo.type) {
            DatePickerParams.DatePickerType.SINGLE -> CalendarConfig.SelectMode.SINGLE
            DatePickerParams.DatePickerType.RANGE -> CalendarConfig.SelectMode.FREE_RANGE
            else -> CalendarConfig.SelectMode.FIXED_RANGE
        }
        binding.calendar.setSelectMode(type)
        binding.calendar.setCalendarListener(
            DateRangeRenderer(binding, pickerInfo.type)
        )
        binding.calendar.b(
            SpinnerDateSync(
                current,
                minDateCal,
                maxDateCal,
                binding,
            )
        )
    }



    /**
     * Undoes what setupViews and setupCalendar attached, so it has to stay in step with them.
     */
    private fun clearListeners(binding: DatePickerBinding) {
        binding.apply {
            monthSpinner.onItemSelectedListener = null
            yearSpinner.onItemSelectedListener = null
            calendar.setCalendarListener(null)
            calendar.c()
            cancelButton.setOnClickListener(null)
            confirmButton.setOnClickListener(null)
        }
    }


    private fun applyCalendarBounds(
        calendarView: LPDateRangeCalendarView,
        current: Calendar,
        minDateCal: Calendar,
        maxDateCal: Calendar
    ) {
        calendarView.f(minDateCal, maxDateCal)
        calendarView.e(minDateCal, maxDateCal)

        // Set the current month
        calendarView.setCurrentMonth(current)
    }

    // Setup the month spinner
    private fun setupMonthSpinner(
        binding: DatePickerBinding,
        current: Calendar,
        minDateCal: Calendar,
        maxDateCal: Calendar
    ) {

        // monthNames holds every month, indexed by Calendar.MONTH (0 to 11). allowedMonths holds
        // only the months within the bounds for current's year, and spinner positions index into
        // allowedMonths.
        val context = binding.root.context
        val monthNames = context.monthNames()
        // The copy is mutable because the year listener clears and refills this adapter, which
        // ArrayAdapter supports only on a mutable list.
        val allowedMonths = context.monthNamesInRange(minDateCal, maxDateCal, current).toMutableList()
        var selectedMonth = monthNames[current.get(Calendar.MONTH)]

        binding.monthSpinner.apply {
            isSelected = false
            val adapter = ArrayAdapter(
                context,
                R.layout.spinner_item_layout,
                allowedMonths
            )
            this@apply.adapter = adapter

            setSelection(
                allowedMonths.indexOf(selectedMonth),
                true
            )
            contentDescription = getString(
                R.string.month_spinner_description,
                selectedMonth
            )
        }

        // Sets the chosen month on the shared current and moves the calendar to it.
        binding.monthSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                ClickTracer.beginItemSelected(view, position)
                try {
                    // Turns a spinner position back into a Calendar month, e.g. allowed [October,
                    // November, December] and position 1 gives November, index 10.
                    val newMonthIndex = monthNames.indexOf(allowedMonths[position])
                    current[Calendar.MONTH] = newMonthIndex
                    binding.calendar.setCurrentMonth(current)
                    binding.monthSpinner.contentDescription = getString(
                        R.string.month_spinner_description,
                        allowedMonths[position]
                    )
                } finally {
                    ClickTracer.endItemSelected()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    // Setup the year spinner
    private fun setupYearSpinner(
        binding: DatePickerBinding,
        current: Calendar,
        minDateCal: Calendar,
        maxDateCal: Calendar
    ) {
        val context = binding.root.context
        // The year list spans both bounds, and the initial selection is current's year.
        val years = minDateCal.yearRange(maxDateCal)
        val yearAdapter = ArrayAdapter(
            context,
            R.layout.spinner_item_layout,
            years
        )
        binding.yearSpinner.apply {
            adapter = yearAdapter
            isSelected = false
            setSelection(
                years.indexOf(current[Calendar.YEAR]),
                true
            )
            // Reads the position that setSelection just applied.
            contentDescription = getString(
                R.string.year_spinner_description,
                years[this.selectedItemPosition]
            )
        }
        binding.yearSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                ClickTracer.beginItemSelected(view, position)
                try {
                    // The new year may push current outside the bounds. fix records the clamp: 1
                    // when it was moved up to minDate, 2 when it was moved down to maxDate, null
                    // when nothing changed.
                    current[Calendar.YEAR] = years[position].toInt()
                    binding.yearSpinner.contentDescription = getString(
                        R.string.year_spinner_description,
                        years[position]
                    )
                    // For example, with bounds March 2022 to August 2024 and current January 2023,
                    // choosing 2022 gives January 2022. That is before the minimum, so current
                    // becomes the minimum date and fix is 1.
                    val fix = if (current.time.before(minDateCal.time)) {
                        current.time = minDateCal.time
                        1
                    } else if (current.time.after(maxDateCal.time)) {
                        current.time = maxDateCal.time
                        2

                    } else null
                    // Update allowed months dynamically when year changes
                    val allowedMonths =
                        context.monthNamesInRange(minDateCal, maxDateCal, current)
                    // The allowed months depend on the year, so the month adapter is refilled in
                    // place rather than replaced.
                    val monthAdapter = binding.monthSpinner.adapter as? ArrayAdapter<String>
                    monthAdapter?.clear()
                    monthAdapter?.addAll(allowedMonths)
                    binding.calendar.setCurrentMonth(current)
                    // After a clamp the month spinner goes to the first or last allowed month,
                    // matching the bound that current was set to. Otherwise it goes to current's
                    // month by name in the new list.
                    when (fix) {
                        1 -> binding.monthSpinner.setSelection(0)
                        2 -> binding.monthSpinner.setSelection(allowedMonths.lastIndex)
                        null ->
                            binding.monthSpinner.setSelection(
                                allowedMonths.indexOf(current.monthName(context))
                            )
                    }

                    monthAdapter?.notifyDataSetChanged()
                } finally {
                    ClickTracer.endItemSelected()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

}
