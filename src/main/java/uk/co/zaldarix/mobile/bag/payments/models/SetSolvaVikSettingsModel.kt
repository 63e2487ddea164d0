/*
 * Pairs an opt-in flag with optional settings, which may be null.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class SetSolvaVikSettingsModel(
        val solvaVikOptIn: Boolean,
        val solvaVikSettings: SolvaVikSettingsModelBase?
)
