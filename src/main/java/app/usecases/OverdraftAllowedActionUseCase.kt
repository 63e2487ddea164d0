/*
 * Reads the allowed action from ManageOverdraftViewModel on every property access, so callers
 * always get the repository's current value.
 */
package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction
import javax.inject.Inject

class OverdraftAllowedActionUseCase @Inject constructor(private val manageOverdraftRepository: ManageOverdraftViewModel) {
    val allowedAction: OverdraftEligibilityAllowedAction?
        get() = manageOverdraftRepository.allowedAction
}
