/*
 * Exposes the overdraft eligibility held by the injected ManageOverdraftViewModel, reading it
 * afresh on each call and returning null whenever that property is null.
 */
package app.usecases

import app.accounts.models.OverdraftEligibilityDataModel
import overdraft.viewmodel.ManageOverdraftViewModel
import javax.inject.Inject

class OverdraftDetailsUseCase @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel
) {
    /**
     * Returns overdraft eligibility details (or null).
     */

    fun getOverdraftDetails(): OverdraftEligibilityDataModel? {
        return manageOverdraftRepository.overdraftEligibility
    }

}
