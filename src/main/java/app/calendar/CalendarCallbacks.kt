/*
 * Declares the callbacks a calendar screen can invoke: show or dismiss an appointment, refresh,
 * cancel, share a file identified by message, file and conversation ids, and initialize the date
 * picker.
 */
package app.calendar

import appointment.model.AppointmentInfo
import datepicker2.DatePickerParams
import upload.DocumentType

interface CalendarCallbacks {
    fun showAppointment(lpAppointmentInfo: AppointmentInfo?)

    fun dismissAppointment()

    fun refresh()

    fun onCancel()

    fun shareFile(
        fileSharingType: DocumentType?,
        filePath: String?,
        imageSwiftPath: String?,
        messageRowId: Long,
        fileRowId: Long,
        conversationId: String?
    )

    fun initCalendar(calendarInitInfo: DatePickerParams?)
}
