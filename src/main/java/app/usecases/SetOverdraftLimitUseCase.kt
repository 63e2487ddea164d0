/*
 * Passes the user's entered limit text straight to setEnteredLimit, with no parsing or validation
 * here.
 */
package app.usecases

import javax.inject.Inject
import overdraft.viewmodel.ManageOverdraftViewModel

class SetOverdraftLimitUseCase @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
) {
    fun setOverdraftLimit(overdraftLimit: String) {
        manageOverdraftRepository.setEnteredLimit(overdraftLimit)
    }
}
