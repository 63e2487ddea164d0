// Stand-in for the SDK's hardware models (the SDK is not served by the registry): the battery state
// and the displays the host app reports, each sent as one static field.
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray
import org.json.JSONObject

enum class PowerSource {
    UNKNOWN,
    BATTERY,
    AC,
    USB,
    WIRELESS,
}

internal class BatteryStatusModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val chargeLevel: Float,
    val isCharging: Boolean,
    val powerSource: PowerSource
) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray = buildStatic(
        CollectorID.BatteryStatus.staticFieldName,
        JSONArray().apply {
            put(contextID)
            put(eventID)
            put(timestamp)
            put(chargeLevel.clearNanOrInfinite())
            put(isCharging)
            put(powerSource.ordinal)
        }
    )
}

internal class DisplaysModel(val displays: MutableList<DisplayModel>) : StaticCollectionItem() {
    class DisplayModel(val width: Int, val height: Int, val xdpi: Float, val ydpi: Float, val name: String)

    override fun toJSONArray(): JSONArray = buildStatic(
        CollectorID.Displays.staticFieldName,
        JSONArray().apply {
            displays.forEach {
                put(JSONObject().apply {
                    put("width", it.width)
                    put("height", it.height)
                    put("xdpi", clearNanOrInfinite(it.xdpi))
                    put("ydpi", clearNanOrInfinite(it.ydpi))
                    put("name", it.name)
                })
            }
        }
    )
}
