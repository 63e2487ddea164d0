/*
 * Supplies SIM and network details for six SignalSchema identifiers, read from the
 * TelephonyManager system service. ids lists the supported keys, and resolve maps one key to a
 * value. On GSM phones the SIM fields are read only when the SIM is ready, while on CDMA phones
 * system properties are read through reflection. Lookups yield null, or "Unknown" for the
 * phone-type and SIM-state labels, when the service is missing or a case is not covered.
 */
package app.model

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import app.di2.SignalSchema

class TelephonyInfo(appContext: Context) : IdSource {
    /**
     * These are the six keys resolve answers; any other identifier passed to resolve gives null.
     */
    private val simKeys = SignalSchema.instance.run {
        listOf(
            mobileNetworkCode, // ISO
            mmsUserAgentProfile, // MCC
            simState, // MNC
            networkType, // Operator name
            groupIdentifierLevel1, // Phone type
            isoCountryCode, // SIM state
        )
    }
    /**
     * This is null when the service is unavailable or is not a TelephonyManager, and every branch
     * in resolve allows for that.
     */
    private val telephonyManager: TelephonyManager? = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    override val ids: List<DataIdentifier<String?>>
        get() = simKeys

    override suspend fun resolve(identifier: DataIdentifier<*>): String? {
        val l = SignalSchema.instance
        return when(identifier) {
            // Yields the first three digits of the numeric operator code, e.g. "310260" gives
            // "310". The length check rejects codes of three characters or fewer, so substring
            // cannot fail.
            l.mmsUserAgentProfile -> when (telephonyManager) {
                null -> null
                else -> when (telephonyManager.phoneType) {
                    TelephonyManager.PHONE_TYPE_GSM ->
                        when (telephonyManager.simState) {
                            TelephonyManager.SIM_STATE_READY ->
                                telephonyManager.simOperator?.takeIf { it.length > 3 }

                            else -> null
                        }

                    TelephonyManager.PHONE_TYPE_CDMA ->
                        getSystemProperty("ro.cdma.home.operator.numeric")?.takeIf { it.length > 3 }

                    else -> null
                }?.substring(0, 3)
            }

            // Yields the SIM country ISO for a ready GSM SIM, or the gsm.operator.iso-country
            // property on CDMA.
            l.mobileNetworkCode -> when (telephonyManager) {
                null -> null
                else -> when (telephonyManager.phoneType) {
                    TelephonyManager.PHONE_TYPE_GSM ->
                        when (telephonyManager.simState) {
                            TelephonyManager.SIM_STATE_READY -> telephonyManager.simCountryIso
                            else -> null
                        }

                    TelephonyManager.PHONE_TYPE_CDMA -> getSystemProperty("gsm.operator.iso-country")
                    else -> null
                }
            }

            // Uses the same source as the mmsUserAgentProfile branch but keeps the digits after
            // the third, e.g. "310260" gives "260". The length check guarantees a non-empty
            // result.
            l.simState -> when (telephonyManager) {
                null -> null
                else -> when (telephonyManager.phoneType) {
                    TelephonyManager.PHONE_TYPE_GSM ->
                        when (telephonyManager.simState) {
                            TelephonyManager.SIM_STATE_READY ->
                                telephonyManager.simOperator?.takeIf { it.length > 3 }

                            else -> null
                        }

                    TelephonyManager.PHONE_TYPE_CDMA ->
                        getSystemProperty("ro.cdma.home.operator.numeric")?.takeIf { it.length > 3 }

                    else -> null
                }?.substring(3)
            }

            // A null manager makes phoneType null, which falls through to "Unknown".
            l.groupIdentifierLevel1 -> when (telephonyManager?.phoneType) {
                TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
                TelephonyManager.PHONE_TYPE_SIP -> "SIP"
                TelephonyManager.PHONE_TYPE_GSM -> "GSM"
                else -> "Unknown"
            }

            // Other SIM states and a null manager both give "Unknown".
            l.isoCountryCode -> when (telephonyManager?.simState) {
                TelephonyManager.SIM_STATE_ABSENT -> "Absent"
                TelephonyManager.SIM_STATE_PIN_REQUIRED -> "Pin Required"
                TelephonyManager.SIM_STATE_PUK_REQUIRED -> "Puk Required"
                TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "Network Locked"
                TelephonyManager.SIM_STATE_READY -> "Ready"
                else -> "Unknown"
            }

            // Returns the operator name reported by the network, or null when there is no manager.
            l.networkType -> telephonyManager?.networkOperatorName
            else -> null
        }
    }

    /**
     * Calls the static get(String) of android.os.SystemProperties by reflection, and a non-String
     * result becomes null. Reflection failures are not caught here, so they reach resolve's
     * caller.
     */
    @SuppressLint("PrivateApi")
    fun getSystemProperty(key: String): String? {
        val instance = Class.forName("android.os.SystemProperties")
        return when (val value = instance.getMethod("get", String::class.java).invoke(instance, key)) {
            is String -> value
            else -> null
        }
    }
}
