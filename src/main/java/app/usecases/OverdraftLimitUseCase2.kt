package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel

class OverdraftLimitUseCase2(private val manageOverdraftRepository: ManageOverdraftViewModel) {

    /**
     * Reads the limit at call time, so later changes are not observed.
     */
    fun getOverdraftLimit() = manageOverdraftRepository.riskLimitDecision.status.intValue
}
