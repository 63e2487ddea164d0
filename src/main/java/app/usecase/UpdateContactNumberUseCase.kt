/*
 * Forwards a ContactNumberModel to the settings repository's updateContactNumber. The suspend call
 * adds no logic of its own and returns the repository's result.
 */
package app.usecase

import app.data.repository.MySettingsRepository
import uk.co.zaldarix.mobile.bag.customer.models.ContactNumberModel
import javax.inject.Inject

class UpdateContactNumberUseCase @Inject constructor(
    private val mySettingsRepository: MySettingsRepository
) {
    suspend fun updateContactNumber(contactNumber: ContactNumberModel) =
        mySettingsRepository.updateContactNumber(contactNumber)

}
