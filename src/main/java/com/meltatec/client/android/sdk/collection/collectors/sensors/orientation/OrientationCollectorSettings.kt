/*
 * Exposes orientation-sensor settings by reading named keys from the configuration repository.
 * Each getter queries the repository on every access, so callers get the current configured value,
 * not one captured at construction.
 */
package com.meltatec.client.android.sdk.collection.collectors.sensors.orientation

import com.meltatec.client.android.sdk.collection.collectors.sensors.InteractionSensorSettings
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository

internal class OrientationCollectorSettings(private val configurationRepository: ConfigurationRepository) : InteractionSensorSettings() {
    override val sensorRegistrationDelay: Int
    get() = configurationRepository.getInt("orientationEventsSensorRegistrationDelay")

    override val samplePeriod: Long
    get() = configurationRepository.getLong("orientationEventsSamplePeriod")

    /**
     * Reads the general sensor decimal-precision key, not an orientation-specific one.
     */
    override val sensorPrecision: Int
    get() = configurationRepository.getInt("sensorsDecimalPrecisionPoints")

    override val isMotionAroundTouch: Boolean
    get() = configurationRepository.getBoolean("isMotionAroundTouch")
}
