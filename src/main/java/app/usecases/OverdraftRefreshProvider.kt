package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel

class OverdraftRefreshProvider(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
) {
    /**
     * Defaults to true, so a bare call sets reloadApi on the view model.
     */
    fun refreshOverdraft(reloadApi: Boolean = true) {
        manageOverdraftRepository.setReloadApi(reloadApi)
    }
}
