/*
 * Reports whether the enrolment service says its SMS resend limit has been reached.
 */
package otp

import javax.inject.Inject
import app.enrolment.EnrolmentService

class OneTimeCodeChecker @Inject constructor(
    private val oneTimeCodeRepository: EnrolmentService
) {

    fun isAvailable(): Boolean = oneTimeCodeRepository.smsResendLimitReached
}
