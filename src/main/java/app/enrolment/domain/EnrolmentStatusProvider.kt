package app.enrolment.domain

import app.enrolment.EnrolOptionsRepository
import app.result.DataState

class EnrolmentStatusProvider(
    private val enrolmentRepository: EnrolOptionsRepository,
) {
    /**
     * Returns the repository result unchanged, so callers must map the untyped data themselves.
     */
    suspend fun fetchEnrolmentStatus(): DataState<Any?> = enrolmentRepository.fetchEnrolOptions()
}
