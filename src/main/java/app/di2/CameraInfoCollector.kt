package app.di2

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.core.content.ContextCompat
import app.di2.BiometricAttributeRanges.LogSchema
import app.model.AbstractSoleIdSource
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Reports each camera of the device: its id, which way it faces, whether it has a flash and its
 * hardware level. The list is empty on a device without a camera.
 */
class CameraInfoCollector(
    private val appContext: Context,
    private val packageManager: PackageManager,
) : AbstractSoleIdSource<JsonArray>(LogSchema.cameraInfoLogs) {

    override suspend fun fetchValue(): JsonArray {
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return JsonArray(emptyList())
        val cameraManager = ContextCompat.getSystemService(appContext, CameraManager::class.java)
            ?: return JsonArray(emptyList())
        return buildJsonArray {
            cameraManager.cameraIdList.forEach { id ->
                val characteristics = cameraManager.getCameraCharacteristics(id)
                add(buildJsonObject {
                    put("id", id)
                    put("facing", when (characteristics.get(CameraCharacteristics.LENS_FACING)) {
                        CameraCharacteristics.LENS_FACING_FRONT -> "front"
                        CameraCharacteristics.LENS_FACING_BACK -> "back"
                        CameraCharacteristics.LENS_FACING_EXTERNAL -> "external"
                        else -> null
                    })
                    characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                        .let { put("flash", it) }
                    characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                        .let { put("hardware_level", it) }
                })
            }
        }
    }
}
