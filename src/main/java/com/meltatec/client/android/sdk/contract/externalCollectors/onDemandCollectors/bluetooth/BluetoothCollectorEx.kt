/*
 * Converts a subclass-supplied list of Bluetooth devices into a BluetoothModel of JSON objects,
 * one per device. Each object holds a truncated hash of the device name and the device type
 * unchanged. The configuration repository and hash service are fetched from sdkInjector on every
 * collectItem call.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.bluetooth

import com.meltatec.client.android.sdk.collection.collectors.hardware.BluetoothModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx
import com.meltatec.client.android.sdk.di.sdkInjector

import org.json.JSONObject

abstract class BluetoothCollectorEx : OnDemandCollectorEx() {

    override val collectorID: CollectorID
        get() = CollectorID.Bluetooth

    override fun collectItem(): BluetoothModel? {
        val repo = sdkInjector.provideConfigurationRepository()
        val hashService = sdkInjector.provideHashService()

        val item = getCollectedItem()
        // The truncation length is read before the null check, so the configuration lookup happens
        // even when the subclass returns null.
        val truncationLength = repo.getInt("bluetoothNameTruncationLength")
        if (item != null) {
            val itemList = item.bluetoothList.map {
                // run yields the JSONObject that the last put returns, so each device maps to its
                // own object.
                JSONObject().run {
                    put("name", hashService.getTruncatedHash(it.name, truncationLength))
                    put("deviceType", it.deviceType)
                }
            }.toMutableList()

            return BluetoothModel(itemList)
        } else {
            return null
        }
    }

    override val configKey: ConfigKeys
        get() = ConfigKeys.isBluetooth

    override val friendlyName: String get() {
        return "bluetooth"
    }

    abstract fun getCollectedItem(): BluetoothModelEx?
}
