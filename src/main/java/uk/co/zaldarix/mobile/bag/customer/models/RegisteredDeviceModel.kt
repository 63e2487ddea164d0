/*
 * Describes one registered device by index, nullable name, status flag and optional last-used
 * time.
 */
package uk.co.zaldarix.mobile.bag.customer.models

import java.time.LocalDateTime

data class RegisteredDeviceModel(
    val deviceIndex: Int,
    val deviceName: String?,
    val deviceStatus: Boolean,
    val lastUsedDate: LocalDateTime?)
