/*
 * Turns raw audio state from the host app into a queued AudioModel, replacing each platform
 * AudioDeviceInfo with a DeviceTypes name. onCollectedData converts the connected devices and the
 * selected device, then queues the result with the cached context ID and current event ID. Below
 * version 23 no device information is kept: the connected list is empty and the selected device is
 * "UNKNOWN". start and stop use the same isStarted guard as the other continuous collectors.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.audio

import com.meltatec.client.android.sdk.collection.collectors.device.audio.AudioModel
import com.meltatec.client.android.sdk.collection.collectors.device.audio.DeviceTypes
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.getSdkInjector

abstract class AudioCollectorEx : ContinuousCollectorEx<AudioModelEx>() {
    private val utils: Utils = getSdkInjector().provideUtils()
    /**
     * Finds the DeviceTypes entry whose type matches the integer and returns its name, or
     * "UNKNOWN" when there is no match or the version check fails.
     */
    private fun getDeviceTypeName(deviceType: Int): String {
        if (utils.isVersionGreaterOrEqualTo(23)) {
            val packagedTypeInfo =
                DeviceTypes.values().find { it.type == deviceType }
            return packagedTypeInfo?.name ?: "UNKNOWN"
        }
        return "UNKNOWN"

    }

    override val collectorID get() = CollectorID.AudioInfo

    override val configKey get() = ConfigKeys.enableAudioInfoFeature

    override val friendlyName get() = "audioInfo"


    override fun onCollectedData(collectionItem: AudioModelEx) {
        // Devices whose type is not in DeviceTypes are dropped rather than listed as "UNKNOWN", so
        // a device set of one known and one unrecognised type yields a single name.
        val connectedDevices = if (utils.isVersionGreaterOrEqualTo(23)) {
            collectionItem.connectedDevices
                .filter { DeviceTypes.values().map { it.type }.contains(it.type) }
                .map { getDeviceTypeName(it.type) }
        } else {
            listOf<String>()
        }
        // Unlike the connected list, an unrecognised or missing selected device still produces an
        // entry, "UNKNOWN".
        val currentlySelectedDevice =
            if (utils.isVersionGreaterOrEqualTo(23) && collectionItem.currentlySelectedDevice != null) {
                getDeviceTypeName(collectionItem.currentlySelectedDevice.type)
            } else {
                "UNKNOWN"
            }
        // Keeps the timestamp from the item instead of reading the clock.
        addToQueue(
            AudioModel(
                contextIDCache.get(), currentEventId, collectionItem.timestamp,
                collectionItem.isSpeakerPhoneActive, currentlySelectedDevice,
                connectedDevices, collectionItem.isMicrophoneMute,
                collectionItem.isMusicActive, collectionItem.ringerMode
            )
        )
    }

    override fun start() {
        if (isStarted) {
            Log.logger.error("Audio collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Audio collector is already started. Aborting the start operation.")
        }
        onStart()
        isStarted = true
    }

    override fun stop() {

        isStarted = false
        onStop()
    }
}
