/*
 * Emits the user's accounts filtered for transfers, recomputed each time the accounts stream
 * emits. Each emission refetches transfer settings, passing false, before filtering. mapLatest
 * drops a fetch still in progress when newer accounts arrive. A failed settings fetch becomes an
 * error, and non-success account states pass through unchanged.
 */
package payments2

import app.result.DataState
import app.result.code
import app.result.data
import app.util3.hasTransferSettings
import app.util3.isCurrentAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import payments.sca.PaymentsTransferSettingsRepository
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class AccountsForTransferLoader @Inject constructor(
    private val accountsRepo: AccountsRepository,
    private val transferSettingsRepo: PaymentsTransferSettingsRepository,
) {

    fun observeTransferAccounts(currentAccountsOnly: Boolean) : Flow<DataState<List<AccountModel>>> {

        return accountsRepo.getAccountsFlow().mapLatest { accountsResponse ->
            val transferSettingsResponse = transferSettingsRepo.fetchSettings(false)

            val transferSettings = transferSettingsResponse.data()
            // Settings are checked before the accounts state. A missing settings payload therefore
            // turns even a successful accounts list into an error, including in
            // current-accounts-only mode, where the settings go unused.
            if (transferSettings == null) {
                return@mapLatest DataState.Error(transferSettingsResponse.code() ?: "M011")
            }

            if (accountsResponse is DataState.Success) {
                // Current-account mode ignores transfer settings entirely. Otherwise an account is
                // kept only if hasTransferSettings matches it against the fetched settings. An
                // empty result is still Success.
                val filteredAccounts = if (currentAccountsOnly) {
                    accountsResponse.data.filter { it.isCurrentAccount() }
                } else {
                    accountsResponse.data.filter { accountsModel ->
                        accountsModel.hasTransferSettings(transferSettings)
                    }
                }
                DataState.Success(filteredAccounts)
            } else {
                // Unlike the eligibility loader, no cast is needed, because this state already has
                // the flow's element type.
                accountsResponse
            }
        }
    }
}
