/*
 * Pairs a nullable list of nullable BraraVioSettingsModel entries with a non-null braraVioOptIn
 * flag.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class GetBraraVioSettingsModel(
    val braraVioSettings: MutableList<BraraVioSettingsModel?>?,
    val braraVioOptIn: Boolean
)
