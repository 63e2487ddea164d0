// Stand-in for the APM agent's base clock (the agent is not in the project and no registry serves
// it; the name is the one the project's code uses), written from the project's calls
// (telemetry/ClockProvider): the offset that turns the time since boot into wall-clock time.
package common

import android.os.SystemClock

class AccountTileDetails {
    private val bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    /** Wall-clock milliseconds at boot, as this clock measured them when it was made. */
    fun elapsedTime(): Long = bootTime
}
