/*
 * Loads appointment slots from a JSON payload and hands the parsed info to a registered calendar
 * callback. Each failure shows a toast and writes an error log. The context is held weakly, so
 * when it has been collected, loading only logs an error. Construction registers a logger with
 * AppointmentListFactory that routes its messages by level into the SDK log. unsubscribeFromLogs
 * passes that same logger instance back to AppointmentListFactory.logWarning.
 * conversationViewCallback must be set before loadAppointments runs, or the parsed slots are
 * dropped.
 */
package app.blocking

import android.content.Context
import android.widget.Toast
import app.appointment.AppointmentListFactory
import app.calendar.CalendarCallbacks
import app.logging2.EvdeDexLog
import app.logging3.LogLevel
import app.theme2.ThemeStyleIds
import errors.ErrorCode
import org.json.JSONObject
import java.lang.ref.WeakReference

class AppointmentSchedulerHandler(context: Context) {
    /**
     * A weak reference keeps this handler from holding the context alive after its owner is gone.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val logTag = "LPAppointmentSchedulerHandler"
    /**
     * Read on each loadAppointments call. While it is null, successfully parsed appointments are
     * only logged as a failure.
     */
    var conversationViewCallback: CalendarCallbacks? = null

    // Forwards the appointment scheduler's log output to the SDK log.
    private val logCallback = object : app.logging3.Logger {
        override fun log(logLevel: LogLevel?, logMessage: String?) {
            // A null message becomes an empty string, and a null level falls through to the else
            // branch and logs at debug.
            val message = logMessage.orEmpty()
            when (logLevel) {
                LogLevel.VERBOSE -> EvdeDexLog.getInstance().verbose(logTag, message)
                LogLevel.INFO -> EvdeDexLog.getInstance().info(logTag, message)
                LogLevel.WARNING -> EvdeDexLog.getInstance().warning(logTag, message)
                LogLevel.ERROR -> EvdeDexLog.getInstance().error(logTag, ErrorCode.ERR_00000155, message)
                LogLevel.DEBUG -> EvdeDexLog.getInstance().debug(logTag, message)
                else -> EvdeDexLog.getInstance().debug(logTag, message)
            }
        }
    }

    /**
     * Subscribing here means the logger is active from construction, before any load call.
     */
    init {
        subscribeToLogs()
    }

    fun loadAppointments(data: JSONObject) {
        val context = contextRef.get()
        if (context == null) {
            EvdeDexLog.getInstance().error(logTag, ErrorCode.ERR_00000155, "Context is not initialized")
            return
        }

        try {
            val appointmentInfo = AppointmentListFactory.parseInitInfo(context, data)
            // Two outcomes are kept apart here. A parsed result with an empty slot map shows the
            // "no appointments" toast. A null result shows the generic load-failed toast.
            if (appointmentInfo == null || appointmentInfo.slotsByDate.isEmpty()) {
                if (appointmentInfo != null && appointmentInfo.slotsByDate != null && appointmentInfo.slotsByDate.isEmpty()) {
                    Toast.makeText(context, ThemeStyleIds.noAppointmentsAvailable, Toast.LENGTH_SHORT).show()
                    EvdeDexLog.getInstance().error(logTag, ErrorCode.ERR_00000155, "Failed to load AppointmentScheduler. No appointments available")
                    return
                }
                Toast.makeText(context, ThemeStyleIds.appointmentSchedulerLoadFailed, Toast.LENGTH_SHORT).show()
                EvdeDexLog.getInstance().error(logTag, ErrorCode.ERR_00000155, "Failed to load AppointmentScheduler. LPAppointmentInfo is null")
                return
            }
            val viewCallback = conversationViewCallback
            // When no callback is registered, the run block logs and returns without showing a
            // toast.
            viewCallback?.showAppointment(appointmentInfo) ?: run {
                EvdeDexLog.getInstance().error(logTag, ErrorCode.ERR_00000155, "Failed to load AppointmentScheduler. conversationViewCallback is null")
                return
            }
        } catch (e: Exception) {
            Toast.makeText(context, ThemeStyleIds.appointmentSchedulerLoadFailed, Toast.LENGTH_SHORT).show()
            EvdeDexLog.getInstance().error(logTag, ErrorCode.ERR_00000155, "Failed to initialize AppointmentScheduler. $e")
        }
    }

    private fun subscribeToLogs() {
        AppointmentListFactory.logEvent(logCallback)
    }

    fun unsubscribeFromLogs() {
        EvdeDexLog.getInstance().info(logTag, "unSubscribeToAppointmentLogs")
        AppointmentListFactory.logWarning(logCallback)
    }
}
