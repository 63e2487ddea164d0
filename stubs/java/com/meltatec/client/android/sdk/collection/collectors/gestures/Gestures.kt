// Stand-in for the SDK's gesture types (the SDK is not served by the registry): a fling as the host
// app reports it, and the source of long presses that LongPressEventCollector listens to.
package com.meltatec.client.android.sdk.collection.collectors.gestures

import android.view.MotionEvent
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

internal class FlingEventModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val startX: Float,
    val startY: Float,
    val velocityX: Float,
    val velocityY: Float
) : CollectionItem() {
    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
        put(startX.clearNanOrInfinite())
        put(startY.clearNanOrInfinite())
        put(velocityX.clearNanOrInfinite())
        put(velocityY.clearNanOrInfinite())
    }
}

internal interface ILongPressEventListener {
    fun onLongPress(event: MotionEvent)
}

internal interface ILongPressEventEmitter {
    fun setEventListener(listener: ILongPressEventListener)

    fun removeEventListener(listener: ILongPressEventListener)
}
