/*
 * Wipes the previous user's in-memory data in one synchronous call, across the accounts, cards,
 * savings goals, security, overdraft and hidden-reference stores.
 */
package app.security.hybrid

import app.data.repository.HiddenPaymentReferences
import overdraft.viewmodel.CardManagementRepository
import overdraft.viewmodel.ManageOverdraftViewModel
import overdraft.viewmodel.SavingsGoalsRepository
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class ClearSessionUseCase @Inject constructor(
    private val accountsRepository: AccountsRepository,
    private val cardsRepository: CardManagementRepository,
    private val savingsGoalRepository: SavingsGoalsRepository,
    private val securityRepository: SecurityRepository,
    private val manageOverdraftRepository: ManageOverdraftViewModel,
    private val showAndHideReferenceRepository: HiddenPaymentReferences
) {
    /**
     * Each store is cleared in turn. An exception from any one call propagates and skips the
     * clears after it.
     */
    fun clearUserData() {
        //clear previous user data on app
        accountsRepository.onComplete()
        cardsRepository.onComplete()
        savingsGoalRepository.onComplete()
        securityRepository.clear()
        manageOverdraftRepository.reset()
        showAndHideReferenceRepository.clearMemoryCache()
    }
}
