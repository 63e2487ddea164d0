/*
 * Sends an enrolment authentication request and maps the gateway reply to a DataState. A failed
 * reply gives Success with a ChannelLockDurationModel for code M491, or Error otherwise. A
 * successful reply is parsed and handed to EnrolAuthResponseHandler before Success(Unit) is
 * returned. Any exception is logged and converted with toError.
 */
package app.enrolment

import app.result.DataState
import app.result.toError
import app.security.api.EnrolApi
import com.google.gson.Gson
import logging.Logger
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolAuthenticationModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolAuthenticationResponseModel
import javax.inject.Inject

class EnrolAuthenticationUseCase @Inject constructor(
    private val customEnrolApi: EnrolApi,
    private val enrolmentFlagRepository: EnrolAuthResponseHandler,
    private val gson: Gson
) {
    /**
     * The success value may be Unit or a lock model, so callers must check which one they got.
     */
    suspend fun enrolAuthentication(
        enrolAuthenticationModel: EnrolAuthenticationModel
    ): DataState<out Any> {
        try {
            val response = customEnrolApi.authenticate(enrolAuthenticationModel)

            if (!response.success) {
                return if (response.errorCode == "M491") {
                    // The channel is locked; the response carries the lock duration
                    val jsonObject = gson.toJsonTree(response.data).asJsonObject
                    DataState.Success(
                        gson.fromJson(jsonObject, ChannelLockDurationModel::class.java)
                    )

                } else {
                    // Uses M011 when the failed reply carries no code.
                    DataState.Error(response.errorCode ?: "M011")
                }
            }

            // Null data becomes JsonNull, whose asJsonObject throws; that lands in the catch.
            val jsonObject = gson.toJsonTree(response.data).asJsonObject
            val apiResponse = gson.fromJson(jsonObject, EnrolAuthenticationResponseModel::class.java)
            // The handler runs only for successful replies.
            enrolmentFlagRepository.handleEnrolAuthResponse(apiResponse!!)
            return DataState.Success(Unit)
        } catch (e: Exception) {
            Logger.logException(e)
            return e.toError("M001")
        }
    }
}
