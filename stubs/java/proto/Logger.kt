// Stand-in for the capture SDK's internal logger (the SDK is not served by the registry; its root
// checker imports it under this package): level sets how much is logged (0 nothing, 5 everything);
// log writes a debug line to logcat when the level allows.
package proto

import android.util.Log

object Logger {
    @JvmField
    var level: Int = 0

    @JvmStatic
    fun log(message: String) {
        if (level >= 3) Log.d("RenbeDex", message)
    }
}
