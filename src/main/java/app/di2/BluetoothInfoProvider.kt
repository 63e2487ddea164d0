package app.di2

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.di2.BiometricAttributeRanges.LogSchema
import app.model.AbstractSoleIdSource
import collector.AttributeCollector
import collector.AttributeCollector.Permissions
import kotlinx.serialization.json.JsonArray

/**
 * Reports whether the device has Bluetooth and Bluetooth LE, and, with the Bluetooth permission,
 * whether the adapter is on and how many devices are bonded.
 */
class BluetoothInfoProvider(
    private val appContext: Context,
    private val packageManager: PackageManager,
) : AbstractSoleIdSource<JsonArray>(LogSchema.bluetoothInfoLogs) {

    @Suppress("MissingPermission")
    override suspend fun fetchValue(): JsonArray = JsonArray(listOf(AttributeCollector(appContext).collect {
        put("has_bluetooth", packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH))
        put("has_bluetooth_le", packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        val adapter = lazy { ContextCompat.getSystemService(appContext, BluetoothManager::class.java)?.adapter }
        val required = setOf(Permissions.bluetoothAccess())
        find("is_enabled", required)?.let { attributes.add(it) }
            ?: runCatching { adapter.value?.isEnabled }.onSuccess { put("is_enabled", it) }.onFailure { addError("is_enabled", it) }
        find("bonded_devices", required)?.let { attributes.add(it) }
            ?: runCatching { adapter.value?.bondedDevices?.size }.onSuccess { put("bonded_devices", it) }.onFailure { addError("bonded_devices", it) }
    }))
}
