/*
 * Holds the personal, address and device details used to identify a customer by sort code and
 * account number.
 */
package uk.co.zaldarix.mobile.bag.security.models

import java.time.LocalDateTime

/**
 * Eight fields override the base model's properties; the six after them are specific to this
 * route.
 */
data class IdentifyWithAccountNumberModel(
    override val modelName: String?,
    override val friendlyName: String?,
    override val operatingSystemVersionNumber: String?,
    override val platformName: String?,
    override val dateOfBirth: LocalDateTime?,
    override val postCode: String?,
    override val addressIsOverseas: Boolean,
    override val deviceId: String?,
    val firstName: String?,
    val lastName: String?,
    val isBfpo: Boolean,
    val email: String?,
    val sortCode: String?,
    val accountNumber: String?,
) : IdentifyCustomerBaseModel()
