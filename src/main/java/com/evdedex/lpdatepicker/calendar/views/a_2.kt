package com.evdedex.lpdatepicker.calendar.views

import calendarconfig.CalendarConfig
import com.evdedex.lpdatepicker.calendar.views.d.b_2
import java.util.Calendar

/**
 * The date-range calendar's model: the months from the visible minimum to the visible maximum,
 * the days that may be picked, and the range picked so far.
 */
class a_2(private val config: CalendarConfig) : c_2 {

    private var visibleMin: Calendar = firstOfMonth(Calendar.getInstance())
    private var visibleMax: Calendar = firstOfMonth(Calendar.getInstance())
    private var selectableMin: Calendar? = null
    private var selectableMax: Calendar? = null

    override var startDate: Calendar? = null
        private set
    override var endDate: Calendar? = null
        private set

    fun setVisibleMonths(min: Calendar, max: Calendar) {
        visibleMin = firstOfMonth(min)
        visibleMax = firstOfMonth(max)
    }

    fun setSelectableDates(min: Calendar, max: Calendar) {
        selectableMin = min.clone() as Calendar
        selectableMax = max.clone() as Calendar
    }

    fun setSelectMode(mode: CalendarConfig.SelectMode) {
        config.selectMode = mode
        startDate = null
        endDate = null
    }

    override fun d(): List<Calendar> {
        val months = ArrayList<Calendar>()
        val month = visibleMin.clone() as Calendar
        while (!month.after(visibleMax)) {
            months.add(month.clone() as Calendar)
            month.add(Calendar.MONTH, 1)
        }
        return months
    }

    override fun dateState(day: Calendar): b_2 {
        val key = dayKey(day)
        val start = startDate?.let(::dayKey)
        val end = endDate?.let(::dayKey)
        return when {
            !isSelectable(key) -> b_2.DISABLE
            key == start && key == end -> b_2.START_END_SAME
            key == start -> b_2.START
            key == end -> b_2.END
            start != null && end != null && key in start..end -> b_2.MIDDLE
            else -> b_2.SELECTABLE
        }
    }

    override fun selectDate(day: Calendar) {
        if (!isSelectable(dayKey(day))) return
        val picked = day.clone() as Calendar
        val start = startDate
        when (config.selectMode) {
            CalendarConfig.SelectMode.SINGLE -> {
                startDate = picked
                endDate = picked
            }
            CalendarConfig.SelectMode.FIXED_RANGE -> {
                startDate = picked
                endDate = (picked.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, config.fixedDays - 1) }
            }
            CalendarConfig.SelectMode.FREE_RANGE -> {
                // A second day on or after the start ends the range; any other pick starts anew.
                if (start != null && endDate == null && dayKey(picked) >= dayKey(start)) {
                    endDate = picked
                } else {
                    startDate = picked
                    endDate = null
                }
            }
        }
    }

    private fun isSelectable(key: Int): Boolean {
        val min = selectableMin?.let(::dayKey)
        val max = selectableMax?.let(::dayKey)
        return (min == null || key >= min) && (max == null || key <= max)
    }

    private fun dayKey(day: Calendar): Int =
        day.get(Calendar.YEAR) * 10000 + day.get(Calendar.MONTH) * 100 + day.get(Calendar.DAY_OF_MONTH)

    private fun firstOfMonth(calendar: Calendar): Calendar =
        (calendar.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
}
