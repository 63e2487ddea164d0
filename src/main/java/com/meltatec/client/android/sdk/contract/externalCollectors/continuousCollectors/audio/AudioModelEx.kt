/*
 * Raw audio state from the host app; AudioCollectorEx turns its AudioDeviceInfo values into
 * DeviceTypes names.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.audio

import android.media.AudioDeviceInfo

class AudioModelEx(
    val timestamp: Long,
    val isSpeakerPhoneActive: Boolean,
    val currentlySelectedDevice: AudioDeviceInfo?,
    val connectedDevices: Array<AudioDeviceInfo>,
    val isMicrophoneMute: Boolean,
    val isMusicActive: Boolean,
    val ringerMode: Int
)
