/*
 * Turns the stream of accounts into a stream of transfer targets for one source account. On each
 * accounts emission it looks up the source account's transfer settings and walks their per-target
 * limits. Ordinary entries are matched to loaded accounts by index and collected as destinations,
 * while switched-out or nominated entries become the single linked-account payment limit. The
 * limit-building helper picks the linked type and defaults missing range bounds to zero.
 */
package payments2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import app.result.DataState
import app.result.code
import app.result.data
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.entities.AccountLimits
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import app.payments.models.LinkedAccountModel
import app.payments.models.TargetAccountsModel
import javax.inject.Inject

class TransferTargetsUseCase @Inject constructor(
    private val accountsRepo: AccountsRepository,
    private val getTransferSettingsForSource: GetTransferSettingsUseCase


                                  ) {


    fun observeTransferTargets(sourceAccountIndex: Int): Flow<DataState<TargetAccountsModel>> {
        // mapLatest cancels an unfinished settings lookup when a newer accounts list arrives, so
        // only the latest list produces a result; the settings are fetched again for every
        // emission.
        return accountsRepo.getAccountsFlow().mapLatest { accountsState: DataState<List<AccountModel>> ->

            val transferSettingsForSourceAccount = getTransferSettingsForSource.getTransferSettingsForAccount(sourceAccountIndex)
            val paymentsTransferSettings = transferSettingsForSourceAccount.data()

            // Settings are checked before the accounts state, so a settings failure is reported
            // even when the accounts loaded.
            if (paymentsTransferSettings !=null) {

                if (accountsState is DataState.Success) {

                    val accounts: List<AccountModel> = accountsState.data

                    val targetAccounts = ArrayList<AccountModel>()
                    var remitteeModel: LinkedAccountModel? = null
                    // A null limits list gives an empty destination list and no linked limit.
                    for (setting in paymentsTransferSettings.targetAccountsLimits ?: emptyList()) {

                        // Linked (switched-out or nominated) accounts become the payment limit, not a target
                        if (setting.externalPaymentFromOrphanedProduct || setting.nominatedAccount) {

                            // If several linked entries exist, the last one overwrites the earlier
                            // ones.
                            remitteeModel = buildPaymentLimit(setting)
                            continue
                        }

                        // Limits whose index matches no loaded account are dropped, and
                        // destinations keep the order of the settings list.
                        findAccountByIndex(accounts, setting.accountIndex)
                            ?.let { targetAccounts += it }
                    }

                    return@mapLatest DataState.Success(
                        data = TargetAccountsModel(
                            destinationAccounts = targetAccounts,
                            linkedAccountDetails = remitteeModel
                        )
                    )

                }

                // Any non-success accounts state is passed through unchanged; the cast relies on
                // it carrying no data of the success type.
                @Suppress("UNCHECKED_CAST")
                return@mapLatest accountsState as DataState<Nothing>

            }

            return@mapLatest DataState.Error(transferSettingsForSourceAccount.code() ?: "M011")


        }
    }

    private fun findAccountByIndex(
        accounts: List<AccountModel>,
        accountIndex: Int
                                  ): AccountModel? {
        // Returns the first match, so a duplicated account index resolves to the earliest account
        // in the list.
        return accounts.firstOrNull { it.accountIndex == accountIndex }
    }

    /**
     * Switched-out wins when both flags are set; a missing range or bound becomes 0.0, so a range
     * with only a maximum of 500 gives min 0.0 and max 500.0; with neither flag the result is
     * null.
     */
    private fun buildPaymentLimit(
        paymentsTransferLimits: AccountLimits
                                 ): LinkedAccountModel? = when {

        paymentsTransferLimits.externalPaymentFromOrphanedProduct -> {
            LinkedAccountModel(
                type = LinkedPaymentType.SwitchedOut,
                minAmount = paymentsTransferLimits.transferRange?.minimum?: 0.0,
                maxAmount = paymentsTransferLimits.transferRange?.maximum?: 0.0
            )
        }

        paymentsTransferLimits.nominatedAccount -> {
            LinkedAccountModel(
                type = LinkedPaymentType.Nominated,
                minAmount = paymentsTransferLimits.transferRange?.minimum?: 0.0,
                maxAmount = paymentsTransferLimits.transferRange?.maximum?: 0.0
            )
        }

        else -> null
    }

}
