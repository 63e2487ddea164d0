// Stand-in for the SDK's VoIP call model (the SDK is not served by the registry): the audio mode the
// host app reports (AudioManager MODE_ codes); other codes are unsupported and dropped.
package com.meltatec.client.android.sdk.collection.collectors.voip

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

internal enum class VoipCallState(val mode: Int) {
    NORMAL(0),
    RINGTONE(1),
    IN_CALL(2),
    IN_COMMUNICATION(3),
    UNSUPPORTED(-1);

    companion object {
        fun getMode(mode: Int): VoipCallState = values().firstOrNull { it.mode == mode && it != UNSUPPORTED } ?: UNSUPPORTED
    }
}

internal class VoipCallModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val mode: VoipCallState
) : CollectionItem() {
    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
        put(mode.ordinal)
    }
}
