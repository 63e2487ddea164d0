// Stand-in for the SDK's audio model (the SDK is not served by the registry): the audio state the
// host app reports (speaker, selected and connected output devices, microphone, music, ringer).
package com.meltatec.client.android.sdk.collection.collectors.device.audio

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

internal class AudioModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val isSpeakerPhoneActive: Boolean,
    val currentlySelectedDevice: String,
    val connectedDevices: List<String>,
    val isMicrophoneMute: Boolean,
    val isMusicActive: Boolean,
    val ringerMode: Int
) : CollectionItem() {
    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
        put(isSpeakerPhoneActive)
        put(currentlySelectedDevice)
        put(JSONArray(connectedDevices))
        put(isMicrophoneMute)
        put(isMusicActive)
        put(ringerMode)
    }
}
