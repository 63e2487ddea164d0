package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel

class SetOverdraftLimitUseCase(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
) {
    /**
     * The text is passed on as entered, with no parsing or checks here.
     */
    fun setOverdraftLimit(overdraftLimit: String) {
        manageOverdraftRepository.setEnteredLimit(overdraftLimit)
    }
}
