package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel

class OverdraftStatusUseCase(private val manageOverdraftRepository: ManageOverdraftViewModel) {

    /**
     * Returns the view model's reloadApiFlow as is, with no mapping.
     */
    fun observeOverdraftEnabled() = manageOverdraftRepository.reloadApiFlow
}
