package app.registration

import registration.MemorableDataModel
import registration.RegistrationRepository
import javax.inject.Inject

/**
 * Reads memorable data from RegistrationRepository for callers that only need to read it; the
 * nullable return covers the case where nothing is stored.
 */
class MemorableDataProvider @Inject constructor(private val registrationRepository: RegistrationRepository) {

    fun getMemorableData(): MemorableDataModel? {
        return registrationRepository.getMemorableData()
    }
}
