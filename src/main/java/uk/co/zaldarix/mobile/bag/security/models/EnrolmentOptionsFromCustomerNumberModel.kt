/*
 * Carries device details plus a customer number, date of birth, postcode and overseas-address flag
 * as one set of enrolment options.
 */
package uk.co.zaldarix.mobile.bag.security.models

import java.time.LocalDateTime

/**
 * Every field may be null except addressIsOverseas.
 */
data class EnrolmentOptionsFromCustomerNumberModel(
    override val modelName: String?,
    override val friendlyName: String?,
    override val operatingSystemVersionNumber: String?,
    override val platformName: String?,
    override val deviceId: String?,
    val customerNumber: String?,
    val dateOfBirth: LocalDateTime?,
    val postCode: String?,
    val addressIsOverseas: Boolean,
) : EnrolmentOptionsBaseModel()
