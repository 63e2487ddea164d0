package uk.co.zaldarix.mobile.bag.payments.models

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

/**
 * Unlike SolvaVikSettingsModelBase, the index lists, their entries and each transferAmounts
 * entry may be null, so callers must check every one.
 */
data class SolvaVikSettingsModel(
        val sourceAccountIndexes: List<Int?>?,
        val targetAccountIndexesAndMessages: List<SolvaVikSettingsTargetAccountModel?>?,
        val sourceAccountData: AccountModel?,
        val targetAccountData: AccountModel?,
        val minimumSaverAmount: Double,
        val maximumSaverAmount: Double,
        val totalSessionTransferAmount: Double,
        val remainingAmountToSave: Double,
        val solvaVikOptIn: Boolean,
        val sourceAccountIndex: Int,
        val targetAccountIndex: Int,
        val transferAmounts: List<Double?>
)
