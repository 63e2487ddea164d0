/*
 * Plain carrier for one Bluetooth device's name and type, supplied by subclasses.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.bluetooth

data class BluetoothDeviceModelEx(
    val name: String,
    val deviceType: String
)
