package app.usecases

import app.result.data
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class ReorderAccountsCheck @Inject constructor(
    private val getFlag: FeatureFlagResolver,
    private val accountsRepository: AccountsRepository,
    private val preferenceStorage: PreferenceStorage
) {

    /**
     * True when the feature is enabled and there is more than one account,
     * or when preference storage holds selected accounts.
     */
    suspend fun shouldShowReorderAccounts(): Boolean {

        // Feature flag check
        if (!getFlag.isFeatureEnabled(FeatureFlag.ReorderAccounts)) {
            return false
        }

        // Retrieve accounts from repository flow
        val accountState = accountsRepository.getAccountsFlow().firstOrNull()
        // No emission, or a state without data, counts as an empty account list.
        val accounts = accountState?.let { it.data() } ?: emptyList()

        // More than one account is enough, so the preference store is read only otherwise.
        if (accounts.size > 1) {
            return true
        }

        // Check selected accounts from preference storage
        val selectedAccounts = preferenceStorage
            .getSelectedAccountsFlow()
            .first()

        // first() suspends until the preference flow emits, and it throws if the flow completes
        // empty.
        return selectedAccounts.isNotEmpty()
    }
}
