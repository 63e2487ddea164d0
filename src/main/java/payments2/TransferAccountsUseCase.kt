/*
 * Turns each accounts emission into payment and transfer eligibility. Transfer settings are
 * fetched again for every emission, and mapLatest drops the previous emission's work when new
 * accounts arrive. If the settings have no data, the result is an Error carrying the settings
 * code, or "M011" when there is none.
 */
package payments2

import app.payments.models.PaymentTransferEligibilityModel
import app.result.DataState
import app.result.code
import app.result.data
import app.util3.hasTransferSettings
import app.util3.isCreditCard
import app.util3.isCurrentAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import payments.sca.PaymentsTransferSettingsRepository
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class TransferAccountsUseCase @Inject constructor(
    private val accountsRepo: AccountsRepository,
    private val transferSettingsRepo: PaymentsTransferSettingsRepository
) {
    /**
     * The mapping is suspend work, so a slow settings fetch for stale accounts is cancelled rather
     * than emitted.
     */
    fun observeTransferSettings(): Flow<DataState<PaymentTransferEligibilityModel>> = accountsRepo.getAccountsFlow().mapLatest { accountsState ->
        val settingsResult = transferSettingsRepo.fetchSettings(false)
        // Null settings data skips the whole when and falls to the Error fallback, even if the
        // accounts loaded successfully.
        settingsResult.data()?.let { settings ->
            // Non-success account states are passed through unchanged
            when (accountsState) {
                is DataState.Success -> {
                    val accounts = accountsState.data
                    val hasCurrent = accounts.any { it.isCurrentAccount() }
                    val hasTransferPerm = accounts.any { it.hasTransferSettings(settings) }
                    // This needs both kinds of account, which may be different accounts. For
                    // example, [current, credit card] gives true, and [credit card] alone gives
                    // false.
                    val hasSweeping = accounts.any { it.isCurrentAccount() } && accounts.any { it.isCreditCard() }
                    // A credit card without transfer settings is left out of the source accounts,
                    // even though it can enable canMakeCCPayment.
                    val accountsEligibleToTransfer = accounts.filter {
                        it.isCurrentAccount() || it.hasTransferSettings(settings)
                    }
                    DataState.Success(
                        PaymentTransferEligibilityModel(
                            canMakePayment = hasCurrent,
                            canMakeTransfer = hasTransferPerm,
                            canMakeCCPayment = hasSweeping,
                            sourceAccounts = accountsEligibleToTransfer
                        )
                    )
                }
                is DataState.Error -> accountsState
                is DataState.Challenge -> accountsState
                is DataState.Loading -> accountsState
            }
        } ?: DataState.Error(settingsResult.code() ?: "M011")
    }

}
