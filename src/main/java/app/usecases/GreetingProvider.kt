/*
 * Picks a greeting from the hour read from the injected clock.
 */
package app.usecases

import java.time.Clock
import java.time.LocalTime
import javax.inject.Inject

class GreetingProvider @Inject constructor(private val clock: Clock) {

    fun getGreeting(): String {
        val localTime = LocalTime.now(clock)
        val hour = localTime.hour
        // Hours 0–11 give morning and 12–16 afternoon, so 16:59 is afternoon while 17:00 is
        // evening.
        return when(hour) {
            in 0..11 -> "Good morning"
            in 12..16 -> "Good afternoon"
            else -> "Good evening"
        }
    }
}
