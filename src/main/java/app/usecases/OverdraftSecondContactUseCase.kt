/*
 * Gives the second overdraft contact's first name, or null when the contact list is null or has
 * fewer than two entries.
 */
package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel
import javax.inject.Inject

class OverdraftSecondContactUseCase @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
) {
    fun getSecondContactFirstName(): String? = manageOverdraftRepository.contactDetailsFlow.value?.getOrNull(1)?.firstName
}
