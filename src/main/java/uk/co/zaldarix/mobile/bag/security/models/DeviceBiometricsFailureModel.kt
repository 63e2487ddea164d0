/*
 * Immutable holder whose only value is an integer channel lock duration.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class DeviceBiometricsFailureModel(
        val channelLockDuration: Int
)
