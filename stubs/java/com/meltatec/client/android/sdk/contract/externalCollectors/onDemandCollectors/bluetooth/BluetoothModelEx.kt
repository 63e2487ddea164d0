// Stand-in for the SDK's external Bluetooth model (the SDK is not served by the registry): the
// paired or nearby devices the host app reports.
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.bluetooth

data class BluetoothModelEx(val bluetoothList: List<BluetoothDeviceModelEx>)
