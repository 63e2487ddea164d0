package app.usecases

import overdraft.viewmodel.OverdraftInputStore

class AmendCreditLimitUseCase3(private val amendCreditLimitProcessRepository: OverdraftInputStore) {

    /**
     * Returns the injected store's inputState. This class adds no logic of its own.
     */
    fun createAmendCreditLimitProcess() = amendCreditLimitProcessRepository.state
}
