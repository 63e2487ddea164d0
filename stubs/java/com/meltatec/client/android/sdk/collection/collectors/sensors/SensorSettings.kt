// Stand-in for the SDK's sensor settings bases (the SDK is not served by the registry): how long
// after start a sensor is registered and how often it is sampled; interaction sensors also have a
// decimal precision and may be sampled only around touches.
package com.meltatec.client.android.sdk.collection.collectors.sensors

internal abstract class SensorCollectorSettings {
    abstract val sensorRegistrationDelay: Int
    abstract val samplePeriod: Long
}

internal abstract class InteractionSensorSettings : SensorCollectorSettings() {
    abstract val sensorPrecision: Int
    abstract val isMotionAroundTouch: Boolean
}
