// Stand-in for the SDK's configuration (the SDK is not served by the registry): named settings with
// the defaults below, changed by the options the app starts the SDK with and by a configuration
// that the upload endpoint sends back. Collector switches are booleans named by their ConfigKeys.
package com.meltatec.client.android.sdk.common.configuration

import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.wrappers.JsonFactory
import org.json.JSONArray
import org.json.JSONObject

internal class ConfigurationRepository(private val jsonFactory: JsonFactory) {
    private val configuration: JSONObject = defaults()

    private fun defaults(): JSONObject = jsonFactory.createJsonObject().apply {
        // Collectors that run unless the configuration turns them off; every other key is off.
        listOf(
            ConfigKeys.isTouchEvents, ConfigKeys.isKeyEvents, ConfigKeys.isElements, ConfigKeys.isElementsEvents,
            ConfigKeys.isContextChange, ConfigKeys.isApplicationEvents, ConfigKeys.isLongPressEvents,
            ConfigKeys.isSensorList, ConfigKeys.enableDeviceFingerprintFeature, ConfigKeys.enableDeviceHardwareFeature,
            ConfigKeys.enableDeviceManufacturerFeature, ConfigKeys.enableDeviceProductFeature, ConfigKeys.enableCoresFeature,
            ConfigKeys.enableMemoryFeature, ConfigKeys.enableDisplayFeature, ConfigKeys.enableMainLanguageFeature,
            ConfigKeys.enableTimeZoneFeature, ConfigKeys.enableApplicationVersion
        ).forEach { put(it.name, true) }
        put("wupDispatchRateMs", 5000)
        put("wupRetryCount", 3)
        put("wupRetryIntervalMs", 2000)
        put("wupMaxMessagesToFlush", 5)
        put("touchSizePrecision", 3)
        put("sensorsDecimalPrecisionPoints", 4)
        put("orientationEventsSensorRegistrationDelay", 0)
        put("orientationEventsSamplePeriod", 100L)
        put("proximityEventsSensorRegistrationDelay", 0)
        put("proximityEventsSamplePeriod", 100L)
        put("isMotionAroundTouch", false)
        put("ssidTruncationLength", 8)
        put("bluetoothNameTruncationLength", 8)
        put("displaysNameTruncationLength", 8)
        put("elementCategories", "")
        put(ENABLE_COORDINATES_MASKING, false)
        put(ENABLE_ELEMENT_VALUES_MASKING, false)
        put(ELEMENT_VALUES_MASKING_LIST, JSONArray())
        put(ELEMENT_VALUES_DISABLE_MASKING_LIST, JSONArray())
        put(PASSWORD_ID_MASKING_LIST, JSONArray())
    }

    @Synchronized
    fun getString(key: String): String = configuration.optString(key, "")

    @Synchronized
    fun getInt(key: String): Int = configuration.optInt(key, 0)

    @Synchronized
    fun getLong(key: String): Long = configuration.optLong(key, 0L)

    @Synchronized
    fun getBoolean(key: String): Boolean = configuration.optBoolean(key, false)

    @Synchronized
    fun getStringList(key: String): List<String> {
        val array = configuration.optJSONArray(key) ?: return emptyList()
        return (0 until array.length()).map { array.optString(it) }
    }

    @Synchronized
    fun set(key: String, value: Any) {
        configuration.put(key, if (value is List<*>) JSONArray(value) else value)
    }

    /**
     * Takes every key of a configuration the server sent; keys it leaves out keep their values.
     */
    @Synchronized
    fun update(update: JSONObject) {
        update.keys().forEach { configuration.put(it, update.get(it)) }
    }

    companion object {
        const val ENABLE_COORDINATES_MASKING = "enableCoordinatesMasking"
        const val ENABLE_ELEMENT_VALUES_MASKING = "enableElementValuesMasking"
        const val ELEMENT_VALUES_MASKING_LIST = "elementValuesMaskingList"
        const val ELEMENT_VALUES_DISABLE_MASKING_LIST = "elementValuesDisableMaskingList"
        const val PASSWORD_ID_MASKING_LIST = "passwordIdMaskingList"
    }
}
