/*
 * Pairs a nullable message code with a required opt-in flag.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class SetBraraVioSettingsModel(
    val messageCode: String?,
    val braraVioOptIn: Boolean
)
