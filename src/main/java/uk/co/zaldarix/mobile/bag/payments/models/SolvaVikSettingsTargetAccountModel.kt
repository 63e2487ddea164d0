/*
 * Pairs a target account index with a pre-confirmation message that may be null.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class SolvaVikSettingsTargetAccountModel(
        val accountIndex: Int,
        val preConfirmationMessage: String?
)
