/*
 * Exposes the enrol options fetch as an enrolment status, returning the repository's DataState
 * directly.
 */
package app.enrolment.domain

import javax.inject.Inject
import app.enrolment.EnrolOptionsRepository
import app.result.DataState

class EnrolmentStatusProvider @Inject constructor(
    private val enrolmentRepository: EnrolOptionsRepository,
) {
    suspend fun fetchEnrolmentStatus(): DataState<Any?> = enrolmentRepository.fetchEnrolOptions()
}
