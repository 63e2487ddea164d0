package app.concurrency

import android.os.Build

/**
 * What the chat SDK's analytics report about the device's operating system.
 */
class DeviceInfo private constructor() {
    /** The system and its release, e.g. "Android 15". */
    fun getOs(): String = "Android ${Build.VERSION.RELEASE}"

    companion object {
        val instance = DeviceInfo()
    }
}
