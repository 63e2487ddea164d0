// Stand-in for the device-risk SDK (InMobile/MME): the small platform readers its collectors call.
package app.model

import android.hardware.Sensor
import android.os.Build
import android.os.PowerManager

/** The ABIs the device supports, most preferred first. */
object SupportedAbisAccess {
    val supportedAbis: Array<String>
        get() = Build.SUPPORTED_ABIS
}

/** The type name of a sensor ("android.sensor.accelerometer" ...). */
object SensorTypeAccess {
    fun getStringType(sensor: Sensor): String = sensor.stringType
}

object InteractiveAccess {
    fun isInteractive(powerManager: PowerManager): Boolean = powerManager.isInteractive
}

object PowerSaveAccess {
    fun isPowerSaveMode(powerManager: PowerManager): Boolean = powerManager.isPowerSaveMode
}
