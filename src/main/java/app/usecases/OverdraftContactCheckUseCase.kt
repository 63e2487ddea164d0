/*
 * Reports whether an overdraft is on a joint account with more than one contact, using the
 * eligibility and contact list held by ManageOverdraftViewModel.
 */
package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel
import javax.inject.Inject

class OverdraftContactCheckUseCase @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
) {
    fun hasMultipleContacts(): Boolean {
        val eligibility = manageOverdraftRepository.overdraftEligibility
        val isJointAccount = eligibility?.isJointAccount == true
        // Reads the flow's current value once, and a null list counts as zero contacts.
        val overdraftContactDetails =
            manageOverdraftRepository.contactDetailsFlow.value?.size ?: 0
        return isJointAccount && overdraftContactDetails > 1
    }
}
