/*
 * Bundles settings lookups: greeting and email each with its own success flag, optional contact
 * numbers, and address visibility.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class MySettingsResultModel(
    val greeting: String?,
    val emailAddress: String?,
    val greetingLookupSuccessful: Boolean,
    val emailLookupSuccessful: Boolean,
    val contactNumbers: List<ContactNumberModel>?,
    val canViewAddress: Boolean,
)
