// Stand-in for the device-risk SDK (InMobile/MME): the signal schema under the name its collectors
// reach it by. The identifiers themselves are the SDK's registry, BiometricAttributeRanges (and its
// LogSchema and DeviceIds groups).
package app.di2

object SignalSchema {
    val instance: BiometricAttributeRanges = BiometricAttributeRanges

    object DISPLAY_INFO {
        fun id() = BiometricAttributeRanges.displayInfo
    }

    object LogSchema {
        val instance: BiometricAttributeRanges.LogSchema = BiometricAttributeRanges.LogSchema
    }

    object DeviceIds {
        val instance: BiometricAttributeRanges.DeviceIds = BiometricAttributeRanges.DeviceIds
    }
}
