/*
 * Passes a reload flag, true by default, to the injected ManageOverdraftViewModel through
 * setReloadApi.
 */
package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel
import javax.inject.Inject

class OverdraftRefreshProvider @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
) {
    fun refreshOverdraft(reloadApi: Boolean = true) {
        manageOverdraftRepository.setReloadApi(reloadApi)
    }
}
