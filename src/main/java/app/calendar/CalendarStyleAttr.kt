package app.calendar

/**
 * The style that every month page of the date-range calendar shares: whether its days can be
 * picked.
 */
class CalendarStyleAttr {

    var editable: Boolean = true
        private set

    fun setEditable(isEditable: Boolean) {
        editable = isEditable
    }
}
