/*
 * Reads the last login time as epoch seconds from the web session bridge and converts it to a
 * Europe/London local date-time, returning null when the value is absent or JSON null.
 */
package app.usecases

import app.webbridge.WebSessionBridge
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import javax.inject.Inject

class GetLastLoginDateTime @Inject constructor(private val senchaBridge: WebSessionBridge) {

    suspend fun getLastLoginDateTime(): LocalDateTime? {
        val data = senchaBridge.getSession("__predefined__lastLoginDateTime") ?: return null
        return if (data.isJsonNull) {
            null
        } else {
            // Fractional seconds are truncated, so 1700000000.9 becomes 1700000000.
            val epoch = data.asDouble.toLong()
            val instant = Instant.ofEpochSecond(epoch)
            val zonedDateTime = instant.atZone(ZoneId.of("Europe/London"))
            zonedDateTime.toLocalDateTime()
        }
    }
}
