package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import app.calendar.CalendarStyleAttr
import app.calendar2.CalendarListener
import app.calendar2.CalendarPagerAdapter
import app.calendar2.DateClickListener
import calendarconfig.CalendarConfig
import java.util.Calendar

/**
 * The date-range calendar: a page a month, swiped sideways. What is picked on a page goes to the
 * calendar listener and, as the date just chosen, to the date click listener.
 */
class LPDateRangeCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val manager = a_2(CalendarConfig())
    private val pagerAdapter = CalendarPagerAdapter(context, manager, CalendarStyleAttr())
    private val pager = ViewPager(context).also {
        it.id = generateViewId()
        it.adapter = pagerAdapter
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    private var dateClickListener: DateClickListener? = null

    val startDate: Calendar? get() = manager.startDate
    val endDate: Calendar? get() = manager.endDate

    fun setSelectMode(mode: CalendarConfig.SelectMode) {
        manager.setSelectMode(mode)
        pagerAdapter.notifyDataSetChanged()
    }

    fun setCalendarListener(listener: CalendarListener?) {
        if (listener == null) {
            pagerAdapter.setCalendarListener(null)
            return
        }
        pagerAdapter.setCalendarListener(object : CalendarListener {
            override fun onDateSelected(startDate: Calendar) {
                listener.onDateSelected(startDate)
                dateClickListener?.onDateChosen(startDate)
            }

            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                listener.onDateRangeSelected(startDate, endDate)
                dateClickListener?.onDateChosen(endDate)
            }
        })
    }

    /** Sets the listener told of each date chosen. */
    internal fun b(listener: DateClickListener) {
        dateClickListener = listener
    }

    /** Drops the date click listener. */
    fun c() {
        dateClickListener = null
    }

    /** Shows the months from [min]'s to [max]'s. */
    fun f(min: Calendar, max: Calendar) {
        manager.setVisibleMonths(min, max)
        pagerAdapter.notifyDataSetChanged()
    }

    /** Lets only the days from [min] to [max] be picked. */
    fun e(min: Calendar, max: Calendar) {
        manager.setSelectableDates(min, max)
        pagerAdapter.notifyDataSetChanged()
    }

    /** Turns to the page of [month]'s month, when it is shown. */
    fun setCurrentMonth(month: Calendar) {
        val index = manager.d().indexOfFirst {
            it.get(Calendar.YEAR) == month.get(Calendar.YEAR) && it.get(Calendar.MONTH) == month.get(Calendar.MONTH)
        }
        if (index >= 0) pager.currentItem = index
    }
}
