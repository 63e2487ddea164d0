/*
 * Drives enrolment verification: it requests and resends a one-time passcode through the OTP API,
 * then submits the enrolment authentication through the enrol API. A successful submission is
 * parsed with the gateway Gson and handed to EnrolAuthResponseHandler, which stores the returned
 * details and flags. The singleton keeps per-flow state (whether a passcode was already requested
 * and whether the SMS resend limit was hit), and reset clears both.
 */
package app.enrolment

import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.toError
import app.security.api.EnrolApi
import app.security.api.OtpApi
import com.google.gson.Gson
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolAuthenticationModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolAuthenticationResponseModel
import uk.co.zaldarix.mobile.bag.security.models.ResendOTPResponseModel
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class EnrolmentService @Inject constructor(
    private val enrolApi: OtpApi,
    private val customEnrolApi: EnrolApi,
    @Named("gateway") private val gson: Gson,
    private val enrolmentFlagRepository: EnrolAuthResponseHandler
) {

    /**
     * Set only after a successful requestOtp. While it is true, requestVerification reports
     * success without calling the API until reset.
     */
    private var verificationSent = false
    /**
     * Recomputed on every resend: a failed resend sets it false, while an exception leaves the
     * previous value.
     */
    var smsResendLimitReached = false
        private set
    /**
     * Publicly writable and not cleared by reset.
     */
    var selectedIndices: List<Int>? = null

    fun reset() {
        verificationSent = false
        smsResendLimitReached = false
    }

    suspend fun requestVerification(): DataState<Any> {
        if (verificationSent) return DataState.Success(Unit)

        return try {
            val response = enrolApi.requestOtp()
            if (response.success) {
                verificationSent = true
                DataState.Success(Unit)
            } else {
                DataState.Error(response.errorCode ?: "M011")
            }
        } catch (e: Exception) {
            Logger.d(e)
            DataState.Error("M011")
        }
    }

    suspend fun resendOtp(): DataState<ResendOTPResponseModel> {
        return try {
            val response = enrolApi.resendOtp()
            // Example: success with smsResendsRemaining 0 gives true, while a remaining count of 1
            // or null data gives false.
            smsResendLimitReached = response.success && (response.data?.smsResendsRemaining == 0)
            response.toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }

    suspend fun submitEnrolment(enrolAuthenticationModel: EnrolAuthenticationModel): DataState<Any> {
        return try {
            val response = customEnrolApi.authenticate(enrolAuthenticationModel)
            if (response.success) {
                val json = gson.toJsonTree(response.data).asJsonObject
                val model = gson.fromJson(json, EnrolAuthenticationResponseModel::class.java)
                // The handler's Boolean result is ignored, so success is reported once handling
                // returns.
                enrolmentFlagRepository.handleEnrolAuthResponse(model)
                DataState.Success(Unit)
            } else {
                if (response.errorCode == "M491") {
                    val json = gson.toJsonTree(response.data).asJsonObject
                    val channelLockDurationModel = gson.fromJson(json, ChannelLockDurationModel::class.java)
                    DataState.Success(channelLockDurationModel)
                } else {
                    DataState.Error(response.errorCode ?: "M001")
                }
            }
        } catch (e: Exception) {
            Logger.d(e)
            // Exceptions here map straight to M001, whereas requestVerification uses M011.
            DataState.Error("M001")
        }
    }
}
