// Stand-in for the SDK's collection helpers (the SDK is not served by the registry): the sensors
// the device has, and the mapping from the collector IDs the app may switch off to the internal
// ones.
package com.meltatec.client.android.sdk.collection

import android.hardware.Sensor
import android.hardware.SensorManager
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.contract.BCCollectorID

internal class SensorService(private val sensorManager: SensorManager?) {
    fun getSupportedSensors(): List<String> =
        sensorManager?.getSensorList(Sensor.TYPE_ALL)?.map { it.name } ?: emptyList()
}

internal fun mapExternalToInternalCollectorsIds(collectorIds: List<BCCollectorID>): List<CollectorID> =
    collectorIds.mapNotNull { id -> CollectorID.values().firstOrNull { it.name == id.name } }
