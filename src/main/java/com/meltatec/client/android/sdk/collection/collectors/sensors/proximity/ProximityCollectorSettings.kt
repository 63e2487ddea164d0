/*
 * Supplies the proximity-sensor registration delay and sample period from proximity-specific
 * configuration keys, read afresh on each property access. It overrides no precision or touch
 * setting, unlike the orientation settings.
 */
package com.meltatec.client.android.sdk.collection.collectors.sensors.proximity

import com.meltatec.client.android.sdk.collection.collectors.sensors.SensorCollectorSettings
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository

internal class ProximityCollectorSettings(private val configurationRepository: ConfigurationRepository) : SensorCollectorSettings() {

    override val sensorRegistrationDelay: Int
    get() = configurationRepository.getInt("proximityEventsSensorRegistrationDelay")

    override val samplePeriod: Long
    get() = configurationRepository.getLong("proximityEventsSamplePeriod")

}
