/*
 * Holds postal address parts and a phone number, each nullable, so callers must null-check every
 * field.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class GPayAddress (
    val address1: String?,
    val address2: String?,
    val countryCode: String?,
    val locality: String?,
    val administrativeArea: String?,
    val postalCode: String?,
    val phoneNumber: String?
)
