/*
 * Wraps a nullable list of device-specific messages; null differs from an empty list.
 */
package uk.co.zaldarix.mobile.bag.utility.models

data class DeviceSpecificMessageContentManagedData(
    val deviceSpecificMessages: List<DeviceSpecificMessagePartialContentManagedData>?
)
