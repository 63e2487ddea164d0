/*
 * Combines the accounts stream with the transfer settings for one account index to build an
 * eligibility model. Each accounts emission starts a fresh settings lookup, and mapLatest cancels
 * a lookup still running when newer accounts arrive. Missing settings give an error, and a
 * non-success accounts state passes through. Otherwise the matching account sets both flags.
 */
package payments2

import app.payments.models.PaymentEligibilityModel
import app.result.DataState
import app.result.code
import app.result.data
import app.util3.hasTransferSettings
import app.util3.isCurrentAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class AccountTransferSettingsLoader @Inject constructor(
    private val accountsRepo: AccountsRepository,
    private val getTransferSettingsForSource: GetTransferSettingsUseCase
) {

    fun observeTransferSettings(accountIndex: Int) : Flow<DataState<PaymentEligibilityModel>> {

        return accountsRepo.getAccountsFlow()
            .mapLatest { accountsResponse ->
                val transferSettingsResponse =
                    getTransferSettingsForSource.getTransferSettingsForAccount(accountIndex)

                val transferSettings = transferSettingsResponse.data()
                // Missing settings win over the accounts state, so even a successful accounts list
                // yields an error here. The error uses the response's own code, or the fixed
                // fallback when that is null.
                if (transferSettings == null) {
                    return@mapLatest DataState.Error(transferSettingsResponse.code() ?: "M011")
                }

                if (accountsResponse is DataState.Success) {
                    val foundAccount = accountsResponse.data.find { accountsModel ->
                        accountsModel.accountIndex == accountIndex
                    }

                    // If no account has the requested index, both flags are false rather than an
                    // error. The single settings object is wrapped in a list to suit
                    // hasTransferSettings.
                    val validation = PaymentEligibilityModel(
                        canPayMandate = foundAccount?.isCurrentAccount() ?: false,
                        canPayAccount = foundAccount?.hasTransferSettings(listOf(transferSettings)) ?: false
                    )
                    DataState.Success(validation)
                } else {
                    // This branch only sees states other than Success, and an unchecked cast
                    // re-types them to the eligibility model's generic type.
                    @Suppress("UNCHECKED_CAST") (accountsResponse as DataState<PaymentEligibilityModel>)
                }
            }
    }
}
