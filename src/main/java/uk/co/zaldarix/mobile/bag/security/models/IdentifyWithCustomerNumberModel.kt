/*
 * Holds the device and personal details used to identify a customer by customer number rather than
 * by bank account details.
 */
package uk.co.zaldarix.mobile.bag.security.models

import java.time.LocalDateTime

/**
 * Only customerNumber is added beyond the eight base overrides.
 */
data class IdentifyWithCustomerNumberModel(
    override val modelName: String?,
    override val friendlyName: String?,
    override val operatingSystemVersionNumber: String?,
    override val platformName: String?,
    override val dateOfBirth: LocalDateTime?,
    override val postCode: String?,
    override val addressIsOverseas: Boolean,
    override val deviceId: String?,
    val customerNumber: String?,
) : IdentifyCustomerBaseModel()
