/*
 * Returns the approved limit from the risk limit decision held by the injected
 * ManageOverdraftViewModel.
 */
package app.usecases

import javax.inject.Inject
import overdraft.viewmodel.ManageOverdraftViewModel

class ApprovedOverdraftLimitProvider @Inject constructor(private val manageOverdraftRepository: ManageOverdraftViewModel) {
    fun getOverdraftLimit(): Int =
        manageOverdraftRepository.riskLimitDecision.approvedLimit
}
