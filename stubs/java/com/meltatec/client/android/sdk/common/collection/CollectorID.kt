// Stand-in for the SDK's collector IDs (the SDK is not served by the registry). On-demand
// collectors send one static field each, named here; continuous collectors have no static field.
package com.meltatec.client.android.sdk.common.collection

import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException

enum class CollectorID(private val fieldName: String? = null) {
    // continuous collectors
    AccessibilityEvents,
    ApplicationEvents,
    AudioInfo,
    CallInfo,
    CameraEvents,
    Clipboard,
    ContextChange,
    DeviceApplications,
    ElementEvents,
    FlingEvents,
    JetpackComposeElementEvents,
    JetpackComposeElements,
    JetpackComposeKeyEvents,
    JetpackComposeTouchEvents,
    LongPressEvents,
    PinchEvents,
    TapEvents,
    TouchEvents,
    Voip,
    WifiInfo,

    // on-demand collectors
    AndroidID("android_id"),
    ApplicationName("application_name"),
    ApplicationVersion("application_version"),
    BatteryStatus("battery_status"),
    Bluetooth("bluetooth"),
    CameraSpecs("camera_specs"),
    ClientPlatform("client_platform"),
    DebugInfo("client_debug_info"),
    DeviceCores("cores"),
    DeviceFingerprint("device_fingerprint"),
    DeviceHardware("device_hardware"),
    DeviceManufacturer("device_manufacturer"),
    DeviceMemory("device_memory"),
    DeviceModel("device_model"),
    DeviceProduct("device_product"),
    Display("display"),
    Displays("displays"),
    Emulator("is_emulator"),
    Imei("imei"),
    Jailbreak("rooted_info"),
    Keyboards("keyboards"),
    Language("languages"),
    LatestAccessPoints("latest_access_points"),
    LocalIP("l_ips"),
    MACAddress("mac_address"),
    MainLanguage("main_lang"),
    NetworkInterfaces("network_interfaces"),
    OS("os"),
    SensorList("sensor_list"),
    SimData("sim_data"),
    SimExtData("sim_ext_data"),
    Timezone("time_zone");

    @get:JvmName("staticFieldNameValue")
    val staticFieldName: String
        get() = getStaticFieldName()

    @Throws(MissingStaticFieldNameException::class)
    fun getStaticFieldName(): String =
        fieldName ?: throw MissingStaticFieldNameException("Collector $name has no static field name")
}
