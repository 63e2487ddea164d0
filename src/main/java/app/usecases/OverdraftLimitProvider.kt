package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel

class OverdraftLimitProvider(val manageOverdraftRepository: ManageOverdraftViewModel) {
    /**
     * Reads the view model's current enteredLimit on each call, so it may be null.
     */
    fun getOverdraftLimit(): Double? {
        return manageOverdraftRepository.enteredLimit
    }
}
