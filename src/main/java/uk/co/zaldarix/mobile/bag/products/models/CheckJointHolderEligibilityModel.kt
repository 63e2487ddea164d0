/*
 * Immutable value holder for an applicant's terms, postcode, address, name and scoring code, all
 * nullable, plus a required date of birth.
 */
package uk.co.zaldarix.mobile.bag.products.models

import java.time.LocalDateTime

data class CheckJointHolderEligibilityModel(
    val termsAndConditions: String?,
    val postCode: String?,
    val dateOfBirth: LocalDateTime,
    val address: String?,
    val accountHolderName: String?,
    val scoringCode: String?
)
