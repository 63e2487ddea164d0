// Stand-in for the SDK's SIM data (the SDK is not served by the registry): the carrier and network
// codes of a SIM, the kind of SIM setup, and the services that read them from the TelephonyManager.
package com.meltatec.client.android.sdk.collection.collectors.simData

import android.telephony.TelephonyManager
import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

enum class SimType(val value: Int) {
    NONE(0),
    SINGLE(1),
    MULTI(2),
}

class SimDataModel(
    val carrierName: String?,
    val isoCountryCode: String?,
    val mobileCountryCode: Int,
    val mobileNetworkCode: Int,
    val isESim: Boolean = false
) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray = buildStatic(
        CollectorID.SimData.staticFieldName,
        JSONArray().apply {
            put(carrierName ?: "")
            put(isoCountryCode ?: "")
            put(mobileCountryCode)
            put(mobileNetworkCode)
            put(isESim)
        }
    )
}

class SingleSimService(private val telephonyManager: TelephonyManager?) {
    fun collectSimDataModel(): SimDataModel {
        val operator = telephonyManager?.simOperator ?: ""
        return SimDataModel(
            carrierName = telephonyManager?.simOperatorName,
            isoCountryCode = telephonyManager?.simCountryIso,
            mobileCountryCode = operator.take(3).toIntOrNull() ?: -1,
            mobileNetworkCode = operator.drop(3).toIntOrNull() ?: -1
        )
    }
}

class MultiSimService(private val telephonyManager: TelephonyManager?) {
    fun collectMultiSimDataModel(): MultiSimDataModel {
        val simCount = telephonyManager?.activeModemCount ?: 0
        val simType = when {
            simCount <= 0 -> SimType.NONE
            simCount == 1 -> SimType.SINGLE
            else -> SimType.MULTI
        }
        val sims = if (simType == SimType.NONE) mutableListOf() else mutableListOf(SingleSimService(telephonyManager).collectSimDataModel())
        return MultiSimDataModel(simType, sims)
    }
}
