// Stand-in for the SDK's public contract types (the SDK is not served by the registry): the
// library's state as the app sees it, the log levels the app can set, and the IDs of the
// collectors the app can switch off through the options.
package com.meltatec.client.android.sdk.contract

enum class State {
    STOPPED,
    STARTING,
    STARTED,
    PAUSED,
}

enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    CRITICAL,
}

enum class BCCollectorID {
    AccessibilityEvents,
    ApplicationEvents,
    AudioInfo,
    BatteryStatus,
    CallInfo,
    CameraEvents,
    Clipboard,
    ContextChange,
    DeviceApplications,
    ElementEvents,
    FlingEvents,
    LongPressEvents,
    PinchEvents,
    SensorList,
    TapEvents,
    TouchEvents,
    Voip,
    WifiInfo,
}
