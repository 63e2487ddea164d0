package com.evdedex.lpdatepicker.calendar.views

import com.evdedex.lpdatepicker.calendar.views.d.b_2
import java.util.Calendar

/**
 * The date-range calendar's model: the months it shows, the selected range and each day's state.
 */
interface c_2 {
    /** The first day of each month shown, in order. */
    fun d(): List<Calendar>

    val startDate: Calendar?
    val endDate: Calendar?

    fun dateState(day: Calendar): b_2

    /** Picks [day] by the select mode; a day outside the selectable range is ignored. */
    fun selectDate(day: Calendar)
}
