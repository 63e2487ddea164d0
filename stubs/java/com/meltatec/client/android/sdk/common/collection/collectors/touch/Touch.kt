// Stand-in for the SDK's touch types (the SDK is not served by the registry): the touch event model
// (one pointer of a motion event, with masked coordinates), its location, the action and source
// that are sent as ordinals, and the touch settings read from the configuration.
package com.meltatec.client.android.sdk.common.collection.collectors.touch

import android.view.InputDevice
import android.view.MotionEvent
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import org.json.JSONArray

data class TouchLocation(val x: Int, val y: Int)

enum class TouchActions {
    DOWN,
    MOVE,
    UP,
    POINTER_DOWN,
    POINTER_UP,
    CANCEL,
    UNSUPPORTED;

    companion object {
        fun getAction(event: MotionEvent): TouchActions =
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> DOWN
                MotionEvent.ACTION_MOVE -> MOVE
                MotionEvent.ACTION_UP -> UP
                MotionEvent.ACTION_POINTER_DOWN -> POINTER_DOWN
                MotionEvent.ACTION_POINTER_UP -> POINTER_UP
                MotionEvent.ACTION_CANCEL -> CANCEL
                else -> UNSUPPORTED
            }
    }
}

enum class TouchSourceType {
    UNKNOWN,
    FINGER,
    STYLUS,
    MOUSE;

    companion object {
        fun getSource(event: MotionEvent): TouchSourceType =
            when {
                event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS -> STYLUS
                event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE || event.isFromSource(InputDevice.SOURCE_MOUSE) -> MOUSE
                event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER -> FINGER
                else -> UNKNOWN
            }
    }
}

class TouchEventModel(
    val contextID: Int,
    val eid: Long,
    val t: Long,
    val recognitionState: Int,
    val hash: Int,
    val x: Int,
    val y: Int,
    val pointerID: Int,
    val majorSize: Double,
    val minorSize: Double,
    val pressure: Float,
    val sourceType: Int,
    val size: Double,
    val areaOrientation: Double,
) : CollectionItem() {
    /**
     * The raw motion event a UI framework hands over; the collector turns it into one model per
     * pointer.
     */
    var event: MotionEvent? = null
        private set

    val timestamp: Long
        get() = t

    constructor(hash: Int, event: MotionEvent, timestamp: Long) :
        this(0, 0, timestamp, 0, hash, 0, 0, 0, 0.0, 0.0, 0f, 0, 0.0, 0.0) {
        this.event = event
    }

    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eid)
        put(t)
        put(recognitionState)
        put(hash)
        put(x)
        put(y)
        put(pointerID)
        put(majorSize.clearNanOrInfinite())
        put(minorSize.clearNanOrInfinite())
        put(pressure.clearNanOrInfinite())
        put(sourceType)
        put(size.clearNanOrInfinite())
        put(areaOrientation.clearNanOrInfinite())
    }
}

class TouchSettings internal constructor(private val configurationRepository: ConfigurationRepository) {
    val touchSizePrecision: Int
        get() = configurationRepository.getInt("touchSizePrecision")
}
