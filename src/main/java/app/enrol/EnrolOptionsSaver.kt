/*
 * Writes enrolment options into the EnrolOptionsRepository cache, the same repository that
 * EnrolOptionsFetcher reads from and EnrolmentStateResetter clears.
 */
package app.enrol

import app.enrolment.EnrolOptionsRepository
import uk.co.zaldarix.mobile.bag.security.models.EnrolOptionsResponseModel
import javax.inject.Inject

class EnrolOptionsSaver @Inject constructor(
    private val enrolmentRepository: EnrolOptionsRepository
) {
    // Stores the enrolment options in the repository.
    fun saveEnrolOptions(enrolOptionsResponseModel: EnrolOptionsResponseModel) =
        enrolmentRepository.cacheEnrolOptions(enrolOptionsResponseModel)
}
