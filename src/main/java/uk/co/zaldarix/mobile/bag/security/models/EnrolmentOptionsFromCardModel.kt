/*
 * Immutable value that carries inherited handset details together with card, address and
 * birth-date details.
 */
package uk.co.zaldarix.mobile.bag.security.models

import java.time.LocalDateTime

/**
 * Five inherited properties are overridden as constructor fields, and the card expiry date and
 * overseas flag are the only non-null ones.
 */
data class EnrolmentOptionsFromCardModel(
    override val modelName: String?,
    override val friendlyName: String?,
    override val operatingSystemVersionNumber: String?,
    override val platformName: String?,
    override val deviceId: String?,
    val dateOfBirth: LocalDateTime?,
    val postCode: String?,
    val addressIsOverseas: Boolean,
    val cardNumber: String?,
    val cardExpiryDate: LocalDateTime
) : EnrolmentOptionsBaseModel()
