/*
 * Non-nullable counterpart of SolvaVikSettingsModel's source index, target index and transfer
 * amounts.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class SolvaVikSettingsModelBase(
        val sourceAccountIndex: Int,
        val targetAccountIndex: Int,
        val transferAmounts: List<Double>
)
