/*
 * Callback that receives a chosen, non-null AppointmentSlot.
 */
package app.appointment

import appointment.model.AppointmentSlot

interface SlotSelectionListener {
    fun onSlotSelected(appointment: AppointmentSlot)
}
