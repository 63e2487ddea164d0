/*
 * Holds an enabled flag and an optional display group string.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class BraraVioSettingsModel(
    val enabled: Boolean,
    val displayGroup: String?
)
