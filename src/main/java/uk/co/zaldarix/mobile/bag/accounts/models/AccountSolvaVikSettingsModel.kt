/*
 * Links a source account index to a target index, with an optional source name and a nullable list
 * of transfer amounts.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class AccountSolvaVikSettingsModel (
    val sourceAccountIndex: Int,
    val sourceAccountName: String?,
    val targetAccountIndex: Int,
    val transferAmounts: List<Double>?
)
