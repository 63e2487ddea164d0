/*
 * Reads the limit currently held in the injected ManageOverdraftViewModel's enteredLimit; the
 * result may be null.
 */
package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel
import javax.inject.Inject

class OverdraftLimitProvider @Inject constructor(val manageOverdraftRepository: ManageOverdraftViewModel) {
    fun getOverdraftLimit(): Double? {
        return manageOverdraftRepository.enteredLimit
    }
}
