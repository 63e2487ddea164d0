/*
 * Checks that a JSON object's "type" field is "scheduleSlotList" and, if so, builds an
 * AppointmentInfo from the context and that object. It also passes Logger objects to the logging
 * library as plain messages. Any failure, including a missing "type" key, is logged under the
 * "LPAppointmentList" tag and rethrown as an IllegalArgumentException.
 */
package app.appointment

import android.content.Context
import app.logging3.Logger
import logging.Logger as Logger2
import appointment.model.AppointmentInfo
import org.json.JSONObject

class AppointmentListFactory {
    companion object {

        @Throws(IllegalArgumentException::class)
        fun parseInitInfo(context: Context, appointmentListJSON: JSONObject): AppointmentInfo {
            return try {
                val type = appointmentListJSON.getString("type")
                if (type == "scheduleSlotList") {
                    AppointmentInfo(
                        context = context,
                        appointmentListJSON = appointmentListJSON
                    )
                } else {
                    throw IllegalArgumentException("Invalid JSON Type. Type should be 'scheduleSlotList'. Current type: $type")
                }
            } catch (e: Exception) {
                Logger2.error(
                    "LPAppointmentList",
                    "Failed to initialize appointment scheduler. $e"
                )
                // The type-mismatch exception thrown above is also caught here, so callers get it
                // nested as the cause of a second IllegalArgumentException.
                throw IllegalArgumentException(e)
            }
        }

        /**
         * Both helpers send only the Logger's toString() text, at log and warn level respectively.
         */
        internal fun logEvent(appointmentSchedulerLog: Logger) {
            Logger2.log(appointmentSchedulerLog.toString())
        }

        internal fun logWarning(appointmentSchedulerLog: Logger) {
            Logger2.warn(appointmentSchedulerLog.toString())
        }
    }
}
