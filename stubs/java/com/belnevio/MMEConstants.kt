// Stand-in for the device-risk SDK (InMobile/MME): the public constants. Logs are the log types a
// caller can select (logName is the name the server's log config and the log payload use),
// DISCLOSURES the user disclosures that gate collectors, MLEventType the events of on-device scoring.
package com.belnevio

object MMEConstants {

    enum class Logs(val logName: String) {
        ACCELEROMETER("accelerometer_logs"),
        ANDROID_MESSAGE_DIGEST("android_message_digest"),
        BATTERY_INFO("battery_info_logs"),
        BLUETOOTH_INFO("bluetooth_info_logs"),
        CAMERA_INFO("camera_info_logs"),
        DEVICE_INFO("device_info_logs"),
        GRANTED_PERMISSIONS("granted_permissions_logs"),
        MALWARE_INFO("malware_info_logs"),
        NETWORK_DATA_USAGE("net_data_usage_logs"),
        POWER_MANAGER("power_manager_logs"),
        ROOT_DEEP_INFO("root_deep_check_logs"),
        ROOT_INFO("root_check_logs"),
        SCREEN_INFO("screen_logs"),
        SYSTEM_SETTINGS("system_settings_logs"),
        TELEPHONY_INFO("telephony_info_logs"),
    }

    enum class DISCLOSURES {
        LOCATION,
        PHONE_STATE,
    }

    enum class MLEventType {
        ACCOUNT_CREATE,
        ACCOUNT_UPDATE,
        CHARGEBACK,
        GIFT_CARD_BALANCE,
        LISTING_CREATE,
        LISTING_UPDATE,
        LOGIN,
        LOGOUT,
        PASSWORD_FORGOT,
        PASSWORD_UPDATE,
        PAYMENT,
        TRANSFER,
        USERNAME_FORGOT,
        VERIFICATION,
        WITHDRAWAL,
    }
}
