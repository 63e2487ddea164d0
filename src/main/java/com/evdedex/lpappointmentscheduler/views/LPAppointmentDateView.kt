package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.CalendarUtils
import appointment.model.Day
import co.uk.Nationwide.Mobile.R

/**
 * One day of the appointment week pager: its weekday name over its day number. A day without
 * slots is disabled; the picked day is drawn active.
 */
class LPAppointmentDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dayName = TextView(context)
    private val dayNumber = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(dayName)
        addView(dayNumber)
        setActive(false)
    }

    fun setDate(day: Day) {
        dayName.text = CalendarUtils.formatDate(day.calendarDay, "EEE", context)
        dayNumber.text = CalendarUtils.formatDate(day.calendarDay, "d", context)
        contentDescription = CalendarUtils.formatDate(day.calendarDay, "EEEE d MMMM", context)
    }

    fun disable() {
        isEnabled = false
        isClickable = false
        val color = ContextCompat.getColor(context, R.color.appointment_date_disabled_text)
        dayName.setTextColor(color)
        dayNumber.setTextColor(color)
    }

    fun setClickListener(listener: (View) -> Unit) {
        setOnClickListener(listener)
    }

    fun setActive(active: Boolean) {
        isSelected = active
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (active) R.color.appointment_date_active_background else R.color.appointment_date_background,
            )
        )
        val text = ContextCompat.getColor(
            context,
            if (active) R.color.appointment_date_active_text else R.color.appointment_date_text,
        )
        dayName.setTextColor(text)
        dayNumber.setTextColor(text)
    }
}
