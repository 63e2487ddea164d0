package app.solvavik

import app.result.DataState
import app.util3.isCurrentAccount
import app.util3.isSavingsAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class ServiceabilityChecker @Inject constructor(private val accountsRepository: AccountsRepository) {

    /**
     * Kept across emissions and shared by every collector; stays false until a Success state
     * arrives.
     */
    private var hasUnserviceable: Boolean = false

    fun observeUnserviceable(): Flow<Boolean> {
        return accountsRepository.getAccountsFlow().map { state ->
            if (state is DataState.Success) {
                // Set only when both a current and a savings account exist and none of them is flagged as not serviceable
                hasUnserviceable = !state.data.none { it.isCurrentAccount() }
                    && !state.data.none { it.isSavingsAccount() }
                    && state.data.none { (it.isCurrentAccount() || it.isSavingsAccount()) && it.accountNotServiceable }
            }

            // Loading or error states re-emit the last Success result instead of resetting it.
            return@map hasUnserviceable
        }
    }
}
