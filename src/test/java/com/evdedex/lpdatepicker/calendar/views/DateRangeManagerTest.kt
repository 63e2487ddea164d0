package com.evdedex.lpdatepicker.calendar.views

import calendarconfig.CalendarConfig
import com.evdedex.lpdatepicker.calendar.views.d.b_2
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateRangeManagerTest {

    private fun day(month: Int, date: Int): Calendar = Calendar.getInstance().apply {
        clear()
        set(2024, month, date)
    }

    private fun manager(mode: CalendarConfig.SelectMode) = a_2(CalendarConfig(fixedDays = 7)).apply {
        setVisibleMonths(day(Calendar.JANUARY, 20), day(Calendar.MARCH, 3))
        setSelectableDates(day(Calendar.JANUARY, 5), day(Calendar.MARCH, 3))
        setSelectMode(mode)
    }

    @Test
    fun theMonthsShownRunFromTheMinimumToTheMaximum() {
        val months = manager(CalendarConfig.SelectMode.SINGLE).d()

        assertEquals(listOf(Calendar.JANUARY, Calendar.FEBRUARY, Calendar.MARCH), months.map { it.get(Calendar.MONTH) })
        assertEquals(listOf(1, 1, 1), months.map { it.get(Calendar.DAY_OF_MONTH) })
    }

    @Test
    fun aFreeRangeEndsOnALaterDayAndRestartsOnAnEarlierOne() {
        val manager = manager(CalendarConfig.SelectMode.FREE_RANGE)

        manager.selectDate(day(Calendar.FEBRUARY, 10))
        manager.selectDate(day(Calendar.FEBRUARY, 5))
        assertEquals(5, manager.startDate!!.get(Calendar.DAY_OF_MONTH))
        assertNull(manager.endDate)

        manager.selectDate(day(Calendar.FEBRUARY, 12))
        assertEquals(b_2.START, manager.dateState(day(Calendar.FEBRUARY, 5)))
        assertEquals(b_2.MIDDLE, manager.dateState(day(Calendar.FEBRUARY, 8)))
        assertEquals(b_2.END, manager.dateState(day(Calendar.FEBRUARY, 12)))
        assertEquals(b_2.SELECTABLE, manager.dateState(day(Calendar.FEBRUARY, 13)))
    }

    @Test
    fun daysOutsideTheSelectableRangeAreDisabledAndIgnored() {
        val manager = manager(CalendarConfig.SelectMode.SINGLE)

        manager.selectDate(day(Calendar.JANUARY, 4))

        assertEquals(b_2.DISABLE, manager.dateState(day(Calendar.JANUARY, 4)))
        assertEquals(b_2.SELECTABLE, manager.dateState(day(Calendar.JANUARY, 5)))
        assertNull(manager.startDate)
    }

    @Test
    fun singleAndFixedModesCompleteTheRangeOnOnePick() {
        val single = manager(CalendarConfig.SelectMode.SINGLE)
        single.selectDate(day(Calendar.FEBRUARY, 1))
        assertEquals(b_2.START_END_SAME, single.dateState(day(Calendar.FEBRUARY, 1)))

        val fixed = manager(CalendarConfig.SelectMode.FIXED_RANGE)
        fixed.selectDate(day(Calendar.FEBRUARY, 27))
        assertEquals(Calendar.MARCH, fixed.endDate!!.get(Calendar.MONTH))
        assertEquals(4, fixed.endDate!!.get(Calendar.DAY_OF_MONTH))
    }
}
