package com.evdedex.lpdatepicker.calendar.views.d

/**
 * The state of one day cell of the date-range calendar.
 */
enum class b_2 {
    START,
    START_END_SAME,
    END,
    MIDDLE,
    SELECTABLE,
    DISABLE,
    HIDDEN
}
