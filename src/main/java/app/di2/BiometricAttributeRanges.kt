/*
 * Builds a global catalog of named, typed data keys for motion, display, location, telephony,
 * device-identifier and log values. Each key is made by register, which captures the full Kotlin
 * type of T, including nullability and generic arguments, and appends the key to fieldRegistry in
 * the order its declaration runs. The outer object's properties register when that object is first
 * initialized. DeviceIds and LogSchema register only when each nested object is first accessed, so
 * the registry's contents depend on which objects code has already touched.
 */
package app.di2

import android.location.Location
import app.model.AccelerometerModel
import app.model.DataIdentifier
import app.model.DisplayInfo
import com.belnevio.MalwareLog
import com.belnevio.sse.models.AccelerometerData
import kotlinx.serialization.json.JsonArray
import kotlin.reflect.typeOf

object BiometricAttributeRanges {

    @JvmStatic
    val fieldRegistry = mutableListOf<DataIdentifier<*>>()

    // Creates a typed identifier and records it in the shared registry.
    inline fun <reified T> register(name: String): DataIdentifier<T> {
        // typeOf keeps nullability and type arguments: register<Location?> records Location?
        // rather than Location, and register<List<String>> keeps String as the element type, which
        // an erased Class object would lose.
        val identifier = DataIdentifier<T>(name, typeOf<T>())
        fieldRegistry.add(identifier)
        return identifier
    }

    /**
     * Property initializers run top to bottom on first use of this object, so these keys enter
     * fieldRegistry in declaration order, ahead of any key from the nested objects.
     */
    val accelerometerSnapshot = register<AccelerometerModel>("accelerometer_snapshot")
    val accelerometerGyroData = register<AccelerometerData>("accelerometer_gyro_data")
    val displayInfo = register<List<DisplayInfo>>("display_info")
    val fridaDetected = register<Boolean>("frida_detected")
    val locationLastKnownGps = register<Location?>("location_last_known_gps")
    val locationLastKnownNetwork = register<Location?>("location_last_known_network")
    val locationPolledGps = register<Location?>("location_polled_gps")
    val locationPolledNetwork = register<Location?>("location_polled_network")
    val malwareReport = register<MalwareLog>("malware_report")
    val telephoneNumbers = register<List<String>>("telephone_numbers")
    val cellTowerId = register<Int?>("cell_tower_id")
    val localAreaCode = register<Int?>("local_area_code")
    val mobileCountryCode = register<String?>("mobile_country_code")
    val isoCountryCode = register<String?>("iso_country_code")
    val mobileNetworkCode = register<String?>("mobile_network_code")
    val cellTowerLongitude = register<Int?>("cell_tower_longitude")
    val cellTowerLatitude = register<Int?>("cell_tower_latitude")
    val subscriberId = register<String?>("subscriber_id")
    val networkType = register<String?>("network_type")
    val phoneType = register<String?>("phone_type")
    val simState = register<String?>("sim_state")
    val networkName = register<String?>("network_name")
    val groupIdentifierLevel1 = register<String?>("group_identifier_level1")
    val mmsUserAgentProfile = register<String?>("mms_user_agent_profile")
    val mmsUserAgent = register<String?>("mms_user_agent")
    val networkCountryIso = register<String?>("network_country_iso")
    val phoneCount = register<Int?>("phone_count")
    val hasIccCard = register<Boolean?>("has_icc_card")
    val hearingAidCompatible = register<Boolean?>("hearing_aid_compatible")
    val isNetworkRoaming = register<Boolean?>("is_network_roaming")
    val isSmsCapable = register<Boolean?>("is_sms_capable")
    val isTtyModeSupported = register<Boolean?>("is_tty_mode_supported")
    val isVoiceCapable = register<Boolean?>("is_voice_capable")
    val isWorldPhone = register<Boolean?>("is_world_phone")

    /**
     * As a separate object, its keys are added only once DeviceIds is first referenced. Its
     * inlined register calls then touch fieldRegistry, which initializes the outer object first,
     * so outer keys always precede these. anomalyId and resilientId are declared non-null, unlike
     * the other identifiers here.
     */
    object DeviceIds {
        val afaToken = register<String?>("id_afa_token")
        val advertisingId = register<String?>("id_advertising")
        val androidId = register<String?>("id_android_id")
        val anomalyId = register<String>("id_anomaly")
        val drmId = register<String?>("id_drm")
        val gsfId = register<String?>("id_gsf")
        val resilientId = register<String>("id_resilient")
    }

    /**
     * Every log key is typed as JsonArray. Like DeviceIds, these keys join the registry only on
     * first access to LogSchema, after all outer keys.
     */
    object LogSchema {
        val accelerometerLogs = register<JsonArray>("accelerometer_logs")
        val appActivityHistoryLogs = register<JsonArray>("app_activity_history_logs")
        val augmentedDeviceInfoLogs = register<JsonArray>("augmented_device_info_logs")
        val batteryInfoLogs = register<JsonArray>("battery_info_logs")
        val bluetoothInfoLogs = register<JsonArray>("bluetooth_info_logs")
        val cameraInfoLogs = register<JsonArray>("camera_info_logs")
        val deviceAccessLogs = register<JsonArray>("device_access_logs")
        val deviceInfoLogs = register<JsonArray>("device_info_logs")
        val gpsLocationLogs = register<JsonArray>("gps_location_logs")
        val pollingGpsLocationLogs = register<JsonArray>("polling_gps_location_logs")
        val grantedPermissionsLogs = register<JsonArray>("granted_permissions_logs")
        val malwareInfoLogs = register<JsonArray>("malware_info_logs")
        val netDataUsageLogs = register<JsonArray>("net_data_usage_logs")
        val powerManagerLogs = register<JsonArray>("power_manager_logs")
        val rootCheckLogs = register<JsonArray>("root_check_logs")
        val rootDeepCheckLogs = register<JsonArray>("root_deep_check_logs")
        val screenLogs = register<JsonArray>("screen_logs")
        val spoofHistoryLogs = register<JsonArray>("spoof_history_logs")
        val systemSettingsLogs = register<JsonArray>("system_settings_logs")
        val telephonyInfoLogs = register<JsonArray>("telephony_info_logs")
        val wifiConnectionLogs = register<JsonArray>("wifi_connection_logs")
        val wifiNeighborLogs = register<JsonArray>("wifi_neighbor_logs")
    }
}
