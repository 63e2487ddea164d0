/*
 * Exposes the overdraft view model's reload flow as is, with no mapping or filtering.
 */
package app.usecases

import javax.inject.Inject
import overdraft.viewmodel.ManageOverdraftViewModel

class OverdraftStatusUseCase @Inject constructor(private val manageOverdraftRepository: ManageOverdraftViewModel) {

    fun observeOverdraftEnabled() = manageOverdraftRepository.reloadApiFlow
}
