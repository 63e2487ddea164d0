package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel

/**
 * Reads the limit from the risk decision on every call and caches nothing.
 */
class OverdraftLimitProvider2(private val manageOverdraftRepository: ManageOverdraftViewModel) {
    fun getOverdraftLimit(): Int =
        manageOverdraftRepository.riskLimitDecision.approvedLimit
}
