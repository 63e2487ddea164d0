/*
 * Samples the accelerometer, and for one identifier also the gyroscope, over a short window and
 * turns the readings into values for two signal identifiers. resolve chooses the sensor types, and
 * sampleSensors registers one SensorListener for all of them, waits 100 ms, then unregisters. The
 * listener feeds each event into a SensorAccumulator that keeps a running mean per axis. The
 * accumulator is then read either as a rounded magnitude with a stationary flag or as an
 * AccelerometerData holding all six means. Each call builds a fresh accumulator, so readings never
 * carry over between calls.
 */
package app.di2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.core.content.ContextCompat
import app.model.AccelerometerModel
import app.model.DataIdentifier
import app.model.IdSource
import app.model.SensorTypeAccess
import com.belnevio.sse.models.AccelerometerData
import kotlinx.coroutines.delay
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.math.sqrt

class SensorSampler(private val appContext: Context): IdSource {
        companion object {
            private val defaultPolicy = JournalHub
        }

        /**
         * These are the only identifiers resolve answers; any other identifier yields null.
         */
        override val ids: List<DataIdentifier<*>> = listOf(
            SignalSchema.instance.accelerometerSnapshot,
            SignalSchema.instance.accelerometerGyroData,
        )

        override suspend fun resolve(
            q: DataIdentifier<*>
        ): Any? = when (q) {
            // The flag is "true" when the magnitude is above 9.4 and below 10.2. With
            // no samples the magnitude is 0.0, so the flag is "false". Both values are passed on as
            // strings.
            SignalSchema.instance.accelerometerSnapshot -> sampleSensors(listOf(Sensor.TYPE_ACCELEROMETER))
                .getMagnitude().let { m ->
                    val stationary = m > 9.4 && m < 10.2
                    // For example, means of 0.1, 0.2 and 9.8 give sqrt(96.09), about 9.80, which
                    // is inside the band, so the flag is "true".
                    AccelerometerModel(m.toString(), stationary.toString())
                }

            // If no gyroscope events arrive within the window, the gyroscope axes stay at 0.0 in
            // the returned data.
            SignalSchema.instance.accelerometerGyroData -> sampleSensors(listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE)).getData()

            else -> null
        }

        private suspend fun sampleSensors(sensorTypes: List<Int>): SensorAccumulator {
            val accumulator = SensorAccumulator()
            val sensorManager =
                ContextCompat.getSystemService(appContext, SensorManager::class.java)
                    ?: throw IllegalStateException("SensorManager unavailable")
            val detector = SensorListener(accumulator)
            try {
                for (type in sensorTypes) {
                    // The same listener is registered for every type, so events from both sensors
                    // land in the one accumulator.
                    sensorManager.registerListener(
                        detector,
                        sensorManager.getDefaultSensor(type),
                        SensorManager.SENSOR_DELAY_GAME
                    )
                }
                // This 100 ms wait is the whole sampling window, and it limits how many events
                // arrive; if none arrive, every mean stays 0.0.
                delay(100)
            } finally {
                // Runs even if the delay is cancelled or a registration throws, so the listener
                // stops receiving events once the call ends.
                sensorManager.unregisterListener(detector)
            }
            return accumulator
        }

        /**
         * Holds the per-axis state for a single sampling call and is written only through the
         * listener's add methods.
         */
        class SensorAccumulator {

            private val dataBuffer = AccelerometerData()

            // Separate counters for each sensor type
            private var accelerometerSampleCount = 0
            private var gyroscopeSampleCount = 0

            // Aggregated values for accelerometer
            private var accelerometerXMean = 0.0
            private var accelerometerYMean = 0.0
            private var accelerometerZMean = 0.0
            /**
             * Each add sets these Last fields to the updated mean, so they always equal the means
             * rather than the latest raw reading.
             */
            private var accelerometerXLast = 0.0
            private var accelerometerYLast = 0.0
            private var accelerometerZLast = 0.0

            // Aggregated values for gyroscope
            private var gyroscopeXMean = 0.0
            private var gyroscopeYMean = 0.0
            private var gyroscopeZMean = 0.0
            private var gyroscopeXLast = 0.0
            private var gyroscopeYLast = 0.0
            private var gyroscopeZLast = 0.0

            fun addAccelerometerSample(x: Float, y: Float, z: Float) {
                accelerometerSampleCount += 1
                // This is an incremental mean: samples of 9.0 and then 10.0 give 9.0, then 9.0 +
                // (10.0 - 9.0) / 2 = 9.5.
                accelerometerXMean += (x - accelerometerXMean) / accelerometerSampleCount
                accelerometerXLast = accelerometerXMean
                accelerometerYMean += (y - accelerometerYMean) / accelerometerSampleCount
                accelerometerYLast = accelerometerYMean
                accelerometerZMean += (z - accelerometerZMean) / accelerometerSampleCount
                accelerometerZLast = accelerometerZMean
            }

            fun addGyroscopeSample(x: Float, y: Float, z: Float) {
                gyroscopeSampleCount += 1
                gyroscopeXMean += (x - gyroscopeXMean) / gyroscopeSampleCount
                gyroscopeXLast = gyroscopeXMean
                gyroscopeYMean += (y - gyroscopeYMean) / gyroscopeSampleCount
                gyroscopeYLast = gyroscopeYMean
                gyroscopeZMean += (z - gyroscopeZMean) / gyroscopeSampleCount
                gyroscopeZLast = gyroscopeZMean
            }

            /**
             * Writes into the accumulator's own buffer object and returns that same object on
             * every call.
             */
            fun getData(): AccelerometerData {
                dataBuffer.accelerometerX = accelerometerXLast
                dataBuffer.accelerometerY = accelerometerYLast
                dataBuffer.accelerometerZ = accelerometerZLast
                dataBuffer.gyroscopeX = gyroscopeXLast
                dataBuffer.gyroscopeY = gyroscopeYLast
                dataBuffer.gyroscopeZ = gyroscopeZLast
                return dataBuffer
            }

            /**
             * The magnitude is computed from the rounded means; with no accelerometer samples, all
             * three values are 0.0 and the result is 0.0.
             */
            fun getMagnitude(): Double {
                val x = accelerometerXLast.roundSignificant()
                val y = accelerometerYLast.roundSignificant()
                val z = accelerometerZLast.roundSignificant()
                return sqrt(x * x + y * y + z * z)
            }

            // Rounds to three significant digits once accelerometer samples exist
            private fun Double.roundSignificant() = if (accelerometerSampleCount != 0) {
                    // BigDecimal takes the double's exact binary value before rounding, so 9.8149
                    // becomes 9.81 and 0.012345 becomes 0.0123.
                    BigDecimal(this).round(MathContext(3, RoundingMode.HALF_UP)).toDouble()
                } else this
        }

        /**
         * Forwards accelerometer and gyroscope events to the accumulator and ignores every other
         * sensor type.
         */
        class SensorListener(private val accumulator: SensorAccumulator) : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Every event is logged before it is processed, including events of types that are
                // later ignored.
                defaultPolicy.debug("Event type ${SensorTypeAccess.getStringType(event.sensor)}: ${event.values.contentToString()}")
                // An event with fewer than three values throws on indexing; runCatching turns that
                // into a logged warning instead of an exception in the sensor callback.
                runCatching {
                    when (event.sensor.type) {
                        Sensor.TYPE_ACCELEROMETER -> {
                            accumulator.addAccelerometerSample(
                                event.values[0],
                                event.values[1],
                                event.values[2],
                            )
                        }

                        Sensor.TYPE_GYROSCOPE -> {
                            accumulator.addGyroscopeSample(
                                event.values[0],
                                event.values[1],
                                event.values[2],
                            )
                        }
                    }
                }.onFailure {
                    defaultPolicy.warn("Failed to process Sensor event", it)
                }
            }

            /**
             * Accuracy changes do not affect the accumulated means.
             */
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                // No-op
            }
        }
}
