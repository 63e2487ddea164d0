package listener

import appointment.model.Day
import com.evdedex.lpappointmentscheduler.views.LPAppointmentDateView

/** Told when a day of the appointment week pager is picked, with the view that shows it. */
interface DateSelectionListener {
    fun onDateSelected(day: Day, dateView: LPAppointmentDateView)
}
