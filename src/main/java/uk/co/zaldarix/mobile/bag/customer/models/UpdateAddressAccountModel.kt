/*
 * Immutable value carrying a nullable description string and a nullable identifier string.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class UpdateAddressAccountModel(
    val description: String?,
    val identifier: String?
)
