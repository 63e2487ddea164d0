/*
 * Reads cached enrolment options from EnrolOptionsRepository; the nullable result passes straight
 * through, so callers must handle null.
 */
package app.enrol

import app.enrolment.EnrolOptionsRepository
import uk.co.zaldarix.mobile.bag.security.models.EnrolOptionsResponseModel
import javax.inject.Inject

class EnrolOptionsFetcher @Inject constructor(
    private val enrolmentRepository: EnrolOptionsRepository
) {
    // Returns the enrolment options held by the repository.
    fun getEnrolOptions(): EnrolOptionsResponseModel? =
        enrolmentRepository.cachedEnrolOptions()
}
