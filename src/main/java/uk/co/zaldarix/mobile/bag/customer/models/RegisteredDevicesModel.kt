/*
 * Holds the current device, the other devices and an integer deviceLimit; both device fields are
 * nullable.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class RegisteredDevicesModel(
    val currentDevice: RegisteredDeviceModel?,
    val otherDevices: List<RegisteredDeviceModel>?,
    val deviceLimit: Int
)
