/*
 * Asks the enrolment service to resend the one-time code and passes its DataState-wrapped resend
 * response straight back. Being a suspend function, it must be called from a coroutine or another
 * suspend function.
 */
package otp

import javax.inject.Inject
import app.enrolment.EnrolmentService
import app.result.DataState
import uk.co.zaldarix.mobile.bag.security.models.ResendOTPResponseModel

class OneTimeCodeResender @Inject constructor(
    private val oneTimeCodeRepository: EnrolmentService
) {

    suspend fun resendOneTimeCode(): DataState<ResendOTPResponseModel> {
        return oneTimeCodeRepository.resendOtp()
    }
}
