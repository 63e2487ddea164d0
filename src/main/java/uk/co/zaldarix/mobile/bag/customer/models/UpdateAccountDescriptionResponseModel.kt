/*
 * Immutable value pairing a nullable display description with a non-null default flag.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class UpdateAccountDescriptionResponseModel(
    val displayDescription: String?,
    val isDefault: Boolean
)
