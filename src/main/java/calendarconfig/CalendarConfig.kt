package calendarconfig

/**
 * How the date-range calendar selects: one day, a free range, or a range of [fixedDays] days from
 * the day picked.
 */
class CalendarConfig(
    var selectMode: SelectMode = SelectMode.FREE_RANGE,
    var fixedDays: Int = 7,
) {
    enum class SelectMode {
        SINGLE,
        FREE_RANGE,
        FIXED_RANGE
    }
}
