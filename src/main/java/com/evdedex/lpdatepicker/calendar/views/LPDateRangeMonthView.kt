package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.calendar.CalendarStyleAttr
import app.calendar2.CalendarListener
import app.datepicker.applyDayState
import com.evdedex.lpdatepicker.calendar.views.d.b_2
import java.util.Calendar

/**
 * One month page of the date-range calendar: a row a week, a cell a day, each in the state that
 * the model gives it. Tapping a day picks it and tells the listener.
 */
class LPDateRangeMonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var calendarListener: CalendarListener? = null

    init {
        orientation = VERTICAL
    }

    fun setCalendarListener(listener: CalendarListener?) {
        calendarListener = listener
    }

    fun d(style: CalendarStyleAttr, month: Calendar, manager: c_2) {
        removeAllViews()
        val day = (month.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val lastDay = day.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Cells before the first day of the month, counted from the week's first day, stay hidden.
        val leading = (day.get(Calendar.DAY_OF_WEEK) - day.firstDayOfWeek + 7) % 7
        var row = newRow()
        repeat(leading) { row.addView(cell(b_2.HIDDEN, "")) }
        for (date in 1..lastDay) {
            day.set(Calendar.DAY_OF_MONTH, date)
            if (row.childCount == 7) row = newRow()
            val picked = day.clone() as Calendar
            val state = manager.dateState(picked)
            row.addView(cell(state, date.toString()).apply {
                if (style.editable && state != b_2.DISABLE) {
                    setOnClickListener { pick(manager, picked) }
                }
            })
        }
        while (row.childCount < 7) row.addView(cell(b_2.HIDDEN, ""))
    }

    private fun pick(manager: c_2, day: Calendar) {
        manager.selectDate(day)
        val start = manager.startDate ?: return
        val end = manager.endDate
        if (end == null) calendarListener?.onDateSelected(start) else calendarListener?.onDateRangeSelected(start, end)
    }

    private fun newRow(): LinearLayout = LinearLayout(context).also {
        it.orientation = HORIZONTAL
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private fun cell(state: b_2, text: String): LPCustomDateView = LPCustomDateView(context).apply {
        this.text = text
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        applyDayState(state)
    }
}
