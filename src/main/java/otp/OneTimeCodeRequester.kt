/*
 * Asks the enrolment service to start verification and hands back its DataState result unchanged,
 * leaving success and error handling to the caller.
 */
package otp

import app.enrolment.EnrolmentService
import app.result.DataState
import javax.inject.Inject

class OneTimeCodeRequester @Inject constructor(
    private val oneTimeCodeRepository: EnrolmentService
) {

    suspend fun requestOneTimeCode(): DataState<Any> {
        return oneTimeCodeRepository.requestVerification()
    }
}
