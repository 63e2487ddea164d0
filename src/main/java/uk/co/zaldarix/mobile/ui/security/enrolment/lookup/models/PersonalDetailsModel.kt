/*
 * Holds a customer's personal details. The text fields may be null, while both address flags must
 * always be set.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.models

data class PersonalDetailsModel(
    val firstName: String?,
    val lastName: String?,
    val dateOfBirth: String?,
    val postcode: String?,
    val emailAddress: String?,
    val isBfpo: Boolean,
    val addressIsOverseas: Boolean
)
