// Stand-in for the device-risk SDK (InMobile/MME): the log types its log collection produces, each
// with its log name (as the server's log config and the log payload name it) and the signal
// identifier of the SDK registry (BiometricAttributeRanges.LogSchema) that collects it.
package app.di2

import app.di2.BiometricAttributeRanges.LogSchema
import app.model.DataIdentifier
import com.belnevio.MMEConstants
import kotlinx.serialization.json.JsonArray

enum class LogType(val logName: String, private val identifier: () -> DataIdentifier<JsonArray>) {
    ACCELEROMETER_LOGS("accelerometer_logs", { LogSchema.accelerometerLogs }),
    APP_ACTIVITY_HISTORY_LOGS("app_activity_history_logs", { LogSchema.appActivityHistoryLogs }),
    AUGMENTED_DEVICE_INFO_LOGS("augmented_device_info_logs", { LogSchema.augmentedDeviceInfoLogs }),
    BATTERY_INFO_LOGS("battery_info_logs", { LogSchema.batteryInfoLogs }),
    BLUETOOTH_INFO_LOGS("bluetooth_info_logs", { LogSchema.bluetoothInfoLogs }),
    CAMERA_INFO_LOGS("camera_info_logs", { LogSchema.cameraInfoLogs }),
    DEVICE_ACCESS_LOGS("device_access_logs", { LogSchema.deviceAccessLogs }),
    DEVICE_INFO_LOGS("device_info_logs", { LogSchema.deviceInfoLogs }),
    GPS_LOCATION_LOGS("gps_location_logs", { LogSchema.gpsLocationLogs }),
    POLLING_GPS_LOCATION_LOGS("polling_gps_location_logs", { LogSchema.pollingGpsLocationLogs }),
    GRANTED_PERMISSIONS_LOGS("granted_permissions_logs", { LogSchema.grantedPermissionsLogs }),
    MALWARE_INFO_LOGS("malware_info_logs", { LogSchema.malwareInfoLogs }),
    NET_DATA_USAGE_LOGS("net_data_usage_logs", { LogSchema.netDataUsageLogs }),
    POWER_MANAGER_LOGS("power_manager_logs", { LogSchema.powerManagerLogs }),
    ROOT_CHECK_LOGS("root_check_logs", { LogSchema.rootCheckLogs }),
    ROOT_DEEP_CHECK_LOGS("root_deep_check_logs", { LogSchema.rootDeepCheckLogs }),
    SCREEN_LOGS("screen_logs", { LogSchema.screenLogs }),
    SPOOF_HISTORY_LOGS("spoof_history_logs", { LogSchema.spoofHistoryLogs }),
    SYSTEM_SETTINGS_LOGS("system_settings_logs", { LogSchema.systemSettingsLogs }),
    TELEPHONY_INFO_LOGS("telephony_info_logs", { LogSchema.telephonyInfoLogs }),
    WIFI_CONNECTION_LOGS("wifi_connection_logs", { LogSchema.wifiConnectionLogs }),
    WIFI_NEIGHBOR_LOGS("wifi_neighbor_logs", { LogSchema.wifiNeighborLogs });

    fun logName(): String = logName

    fun dataIdentifier(): DataIdentifier<JsonArray>? = identifier()

    companion object {
        fun fromName(name: String): LogType? = values().firstOrNull { it.logName == name }

        /** The log type of a log a caller selected; null for the message digest, which is no log. */
        fun fromLog(log: MMEConstants.Logs): LogType? = fromName(log.logName)
    }
}
