/*
 * Reports true only when overdraft eligibility is loaded and its hasEmploymentAndIncome flag is
 * false.
 */
package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel
import javax.inject.Inject

class IsStudentUseCase @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
) {
    fun hasOverdraft(): Boolean {
        val eligibility = manageOverdraftRepository.overdraftEligibility
        // A null eligibility or a null flag gives false.
        return eligibility?.hasEmploymentAndIncome == false
    }
}
