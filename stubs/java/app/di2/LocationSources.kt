// Stand-in for the device-risk SDK (InMobile/MME): the identifiers of the device ids and of the
// malware report under the names its payload builders reach them by; the identifiers themselves are
// the SDK's registry, BiometricAttributeRanges.
package app.di2

object LocationSources {
    /** The malware report signal. */
    fun getLocation() = BiometricAttributeRanges.malwareReport

    object DeviceIds {
        val idAfaToken = BiometricAttributeRanges.DeviceIds.afaToken
        val idAdvertising = BiometricAttributeRanges.DeviceIds.advertisingId
        val idAndroidId = BiometricAttributeRanges.DeviceIds.androidId
        val idAnomaly = BiometricAttributeRanges.DeviceIds.anomalyId
        val idDrm = BiometricAttributeRanges.DeviceIds.drmId
        val idGsf = BiometricAttributeRanges.DeviceIds.gsfId
        val idResilient = BiometricAttributeRanges.DeviceIds.resilientId
    }
}
