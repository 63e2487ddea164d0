/*
 * Holds a nullable list whose entries may each also be null.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class SetBraraVioSettingsDetailsModel(
    val updatedBraraVioSettings: List<String?>?
)
