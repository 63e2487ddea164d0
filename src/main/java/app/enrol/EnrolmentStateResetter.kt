/*
 * Resets enrolment-related state by calling a clearing or refresh method on each of six injected
 * dependencies in turn. Some field names differ from their types: accountLookupRepository is a
 * VerifyExistingCustomerUseCase and oneTimeCodeRepository is an EnrolmentService.
 */
package app.enrol

import app.enrolment.EnrolOptionsRepository
import app.enrolment.EnrolmentService
import app.enrolment.IdentifyWithCustomerNumberUseCase
import app.enrolment.VerifyExistingCustomerUseCase
import device.registration.RegisteredDevicesRepository
import registration.RegistrationRepository
import javax.inject.Inject

class EnrolmentStateResetter @Inject constructor(
    private val deviceAuthenticationRepository: RegisteredDevicesRepository,
    private val accountLookupRepository: VerifyExistingCustomerUseCase,
    private val enrolmentRepository: EnrolOptionsRepository,
    private val oneTimeCodeRepository: EnrolmentService,
    private val customerLookupRepository: IdentifyWithCustomerNumberUseCase,
    private val registrationRepository: RegistrationRepository
) {
    // Clears the cached state held by each enrolment repository.
    fun resetAll() {
        // None of these calls takes arguments or returns anything used here, so a new dependency
        // holding enrolment state is reset by adding its call to this list.
        accountLookupRepository.refreshRequest()
        deviceAuthenticationRepository.clearCachedDevices()
        enrolmentRepository.clearCachedOptions()
        oneTimeCodeRepository.reset()
        customerLookupRepository.refreshRequest()
        registrationRepository.clearMemorableData()
    }
}
