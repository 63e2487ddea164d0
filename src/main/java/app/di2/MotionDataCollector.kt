package app.di2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.content.ContextCompat
import app.di2.BiometricAttributeRanges.LogSchema
import app.model.AbstractSoleIdSource
import collector.AttributeCollector
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Reports the motion sensors of the device: for each kind, the default sensor's name, vendor,
 * range and resolution, or null when the device has none.
 */
class MotionDataCollector(private val appContext: Context) : AbstractSoleIdSource<JsonArray>(LogSchema.accelerometerLogs) {

    override suspend fun fetchValue(): JsonArray {
        val sensorManager = ContextCompat.getSystemService(appContext, SensorManager::class.java)
        return JsonArray(listOf(AttributeCollector(appContext).collect {
            MOTION_SENSORS.forEach { (type, name) ->
                runCatching {
                    val sensor = checkNotNull(sensorManager) { "SensorManager unavailable" }.getDefaultSensor(type)
                    if (sensor == null) JsonNull else buildJsonObject {
                        put("name", sensor.name)
                        put("vendor", sensor.vendor)
                        put("maximum_range", sensor.maximumRange)
                        put("resolution", sensor.resolution)
                    }
                }.onSuccess { put(name, it) }.onFailure { addError(name, it) }
            }
        }))
    }

    private companion object {
        val MOTION_SENSORS = listOf(
            Sensor.TYPE_ACCELEROMETER to "accelerometer",
            Sensor.TYPE_GYROSCOPE to "gyroscope",
            Sensor.TYPE_LINEAR_ACCELERATION to "linear_acceleration",
            Sensor.TYPE_GRAVITY to "gravity",
            Sensor.TYPE_ROTATION_VECTOR to "rotation_vector",
            Sensor.TYPE_SIGNIFICANT_MOTION to "significant_motion",
            Sensor.TYPE_STEP_COUNTER to "step_counter",
        )
    }
}
