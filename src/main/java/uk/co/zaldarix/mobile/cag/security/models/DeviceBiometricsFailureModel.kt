/*
 * Carries the channel lock duration reported for a device biometrics failure.
 */
package uk.co.zaldarix.mobile.cag.security.models

data class DeviceBiometricsFailureModel(
    val channelLockDuration: Int
)
