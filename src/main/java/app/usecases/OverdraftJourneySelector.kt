/*
 * Writes the chosen OverdraftEligibilityAllowedAction into the allowedAction property of the
 * injected ManageOverdraftViewModel; it keeps no state of its own and returns nothing.
 */
package app.usecases

import javax.inject.Inject
import overdraft.viewmodel.ManageOverdraftViewModel
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction

class OverdraftJourneySelector @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
) {
    fun selectOverdraftJourney(overdraftJourneyType: OverdraftEligibilityAllowedAction) {
        manageOverdraftRepository.allowedAction = overdraftJourneyType
    }
}
