package app.di2

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.di2.BiometricAttributeRanges.LogSchema
import app.model.AbstractSoleIdSource
import collector.AttributeCollector
import kotlinx.serialization.json.JsonArray

/**
 * Reports the telephony state that needs no permission: whether the device has telephony, the
 * phone type, SIM state, the operator and SIM operator names and countries, and roaming.
 */
class TelephonyInfoCollector(private val appContext: Context) : AbstractSoleIdSource<JsonArray>(LogSchema.telephonyInfoLogs) {

    override suspend fun fetchValue(): JsonArray = JsonArray(listOf(AttributeCollector(appContext).collect {
        put("has_telephony", appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
        val manager = ContextCompat.getSystemService(appContext, TelephonyManager::class.java)
        fun read(name: String, value: TelephonyManager.() -> Any?) {
            runCatching { checkNotNull(manager) { "TelephonyManager unavailable" }.value() }
                .onSuccess { put(name, it) }.onFailure { addError(name, it) }
        }
        read("phone_type") {
            when (phoneType) {
                TelephonyManager.PHONE_TYPE_GSM -> "GSM"
                TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
                TelephonyManager.PHONE_TYPE_SIP -> "SIP"
                else -> "NONE"
            }
        }
        read("sim_state") {
            when (simState) {
                TelephonyManager.SIM_STATE_ABSENT -> "ABSENT"
                TelephonyManager.SIM_STATE_READY -> "READY"
                TelephonyManager.SIM_STATE_PIN_REQUIRED -> "PIN_REQUIRED"
                TelephonyManager.SIM_STATE_PUK_REQUIRED -> "PUK_REQUIRED"
                TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "NETWORK_LOCKED"
                else -> "UNKNOWN"
            }
        }
        read("network_operator_name") { networkOperatorName }
        read("network_country_iso") { networkCountryIso }
        read("sim_operator_name") { simOperatorName }
        read("sim_country_iso") { simCountryIso }
        read("is_network_roaming") { isNetworkRoaming }
    }))
}
