/*
 * Exposes the contact details fetch of the injected ManageOverdraftViewModel and returns its
 * DataState list, which may be null, as it comes.
 */
package app.usecases

import app.result.DataState
import overdraft.viewmodel.ManageOverdraftViewModel
import uk.co.zaldarix.mobile.bag.accounts.models.CustomerContactDetails
import javax.inject.Inject

class CustomerContactDetailsUseCase @Inject constructor(private val manageOverdraftRepository: ManageOverdraftViewModel) {
    suspend fun getContactDetails(): DataState<List<CustomerContactDetails>?> =
        manageOverdraftRepository.fetchContactDetails()
}
