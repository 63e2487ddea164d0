package app.di2

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import app.model.AbstractSoleIdSource
import app.model.InteractiveAccess
import app.model.PowerSaveAccess
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class PowerStateDataSource(
    private val appContext: Context
) : AbstractSoleIdSource<JsonArray>(SignalSchema.LogSchema.instance.deviceInfoLogs) {
    internal fun dispatchPowerState(i: Int, vararg objArr: Any?): Any? {
        // Codes that match no branch go to super.dispatch with the reduced remainder, not the
        // original i.
        when (val code = i % (Arithmetic.seed() xor 0x8ee9e2e1.toInt())) {

            1 -> {
                val powMgr = (ContextCompat.getSystemService(appContext, PowerManager::class.java))

                // The array always holds exactly one object.
                return JsonArray(
                    listOf(
                        if (powMgr != null) {
                            buildJsonObject {
                                // null below Android Q
                                put("thermal_status", getThermalStatusName(powMgr))
                                // null below Android P
                                put("location_power_save_mode", getLocationModeName(powMgr))
                                put("is_power_save_mode", PowerSaveAccess.isPowerSaveMode(powMgr))
                                put("is_interactive", InteractiveAccess.isInteractive(powMgr))
                                put("is_device_idle", powMgr.isDeviceIdleMode)
                            }
                        } else buildJsonObject {
                            put("thermal_status", JsonNull)
                            put("location_power_save_mode", JsonNull)
                            put("is_power_save_mode", false)
                            put("is_interactive", false)
                            put("is_device_idle", false)
                        }
                    )
                )
            }

            3 -> {
                val powerMgr = objArr[0] as PowerManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return when (powerMgr.locationPowerSaveMode) {
                        PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF"
                        PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF"
                        PowerManager.LOCATION_MODE_FOREGROUND_ONLY -> "LOCATION_MODE_FOREGROUND_ONLY"
                        PowerManager.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF -> "LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF"
                        else -> "LOCATION_MODE_NO_CHANGE"
                    }
                }
                // Below Android P the mode is not read and null is returned.
                return null
            }

            4 -> {
                val powMgr = objArr[0] as PowerManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val status = powMgr.currentThermalStatus
                    return when (status) {
                        PowerManager.THERMAL_STATUS_NONE -> "THERMAL_STATUS_NONE"
                        PowerManager.THERMAL_STATUS_LIGHT -> "THERMAL_STATUS_LIGHT"
                        PowerManager.THERMAL_STATUS_MODERATE -> "THERMAL_STATUS_MODERATE"
                        PowerManager.THERMAL_STATUS_SEVERE -> "THERMAL_STATUS_SEVERE"
                        PowerManager.THERMAL_STATUS_CRITICAL -> "THERMAL_STATUS_CRITICAL"
                        PowerManager.THERMAL_STATUS_EMERGENCY -> "THERMAL_STATUS_EMERGENCY"
                        PowerManager.THERMAL_STATUS_SHUTDOWN -> "THERMAL_STATUS_SHUTDOWN"
                        else -> "THERMAL_STATUS_NONE"
                    }
                }
                // Below Android Q the status is not read and null is returned.
                return null
            }

            else -> return null
        }
    }

    override suspend fun fetchValue(): JsonArray {
        return dispatchPowerState(16201) as JsonArray
    }

    /**
     * The annotation only silences lint; the real guard is the SDK_INT check inside
     * dispatchPowerState.
     */
    @TargetApi(28)
    fun getLocationModeName(powerManager: PowerManager): String? {
        return dispatchPowerState(87483, powerManager) as String?
    }

    @TargetApi(29)
    fun getThermalStatusName(powerManager: PowerManager): String? {
        return dispatchPowerState(16204, powerManager) as String?
    }
}
