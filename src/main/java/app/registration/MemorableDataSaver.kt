package app.registration

import registration.MemorableDataModel
import registration.RegistrationRepository
import javax.inject.Inject

/**
 * Stores memorable data in RegistrationRepository, where CustomerRegistrationUseCase later reads
 * it back to build the encrypted registration payload.
 */
class MemorableDataSaver @Inject constructor(private val registrationRepository: RegistrationRepository) {
    fun saveMemorableData(memorableDataModel: MemorableDataModel) {
        registrationRepository.setMemorableData(memorableDataModel)
    }
}
