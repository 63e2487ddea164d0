/*
 * Describes one camera's static characteristics and flattens them into a positional JSON array,
 * with the frame-rate ranges nested as a sub-array of each FpsRange's own array form.
 */
package com.meltatec.client.android.sdk.collection.collectors.camera

import org.json.JSONArray
import org.json.JSONException

internal data class CameraSpec(
    val cameraId: String,
    val lensFacing: Int,
    val hardwareLevel: Int,
    val sensorWidth: Float?,
    val sensorHeight: Float?,
    val resolutionWidth: Int?,
    val resolutionHeight: Int?,
    val fpsRanges: List<FpsRange>
) {
    @Throws(JSONException::class)
    fun toJSONArray(): JSONArray {
        val result = JSONArray()
        result.put(cameraId)
        // fixed -1 value at this position
        result.put(-1)
        result.put(lensFacing)
        result.put(hardwareLevel)
        // Missing optional measurements are written as -1, so every position stays present and the
        // array always has nine entries.
        result.put(sensorWidth?.toDouble() ?: -1)
        result.put(sensorHeight?.toDouble() ?: -1)
        result.put(resolutionWidth ?: -1)
        result.put(resolutionHeight ?: -1)

        val fpsArray = JSONArray()
        fpsRanges.forEach { fpsArray.put(it.toJSONArray()) }
        result.put(fpsArray)
        return result
    }
}
