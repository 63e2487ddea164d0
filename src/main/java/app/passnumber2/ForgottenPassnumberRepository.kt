/*
 * Calls the forgotten-passnumber API and turns each response into a DataState, so callers get a
 * success or error value instead of an exception. Every method wraps its call in a try that logs
 * any exception and converts it with toError. Selfie authentication is the only call that branches
 * on the response's error code.
 */
package app.passnumber2

import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.toError
import app.security.api.ForgottenPassnumberApi
import com.google.gson.Gson
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberAuthMethodsModel
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberAvailabilityModel
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberGetAuthMethodsModel
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberSelfieAuthenticateModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ForgottenPassnumberRepository @Inject constructor(
    private val api: ForgottenPassnumberApi,
    private val gson: Gson,
) {

    /**
     * Returns DataState<Any> because a success can hold either the mapped response or a
     * ChannelLockDurationModel; a null request throws at the !! and ends as the M011 error.
     */
    suspend fun authenticateSelfie(
        request: ForgottenPassnumberSelfieAuthenticateModel?
    ): DataState<Any> {
        val result = try {
            api.authenticate(request!!).run {
                if (success) {
                    DataState.Success(toResult())
                } else {
                    // "M511" carries the channel lock duration in the response data
                    if (errorCode == "M511") {
                        // Re-serialises the untyped data to a JSON tree before reading it as the
                        // model; data that is not a JSON object throws here and is caught below.
                        val jsonObject = gson.toJsonTree(data).asJsonObject
                        DataState.Success(gson.fromJson<ChannelLockDurationModel>(jsonObject, ChannelLockDurationModel::class.java))
                    } else {
                        DataState.Error(errorCode ?: "M011")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
            e.toError("M011")
        }
        return result
    }

    suspend fun checkAvailability(): DataState<ForgottenPassnumberAvailabilityModel> = try {
        api.availability().toResult()
    } catch (e: Exception) {
        Logger.error(e)
        e.toError()
    }

    /**
     * A null passnumber throws inside the try and so comes back as an error state.
     */
    suspend fun getAuthMethods(passnumber: String?): DataState<ForgottenPassnumberAuthMethodsModel> = try {
        api.getAuthMethods(
            ForgottenPassnumberGetAuthMethodsModel(passnumber!!)
        ).toResult()
    } catch (e: Exception) {
        Logger.error(e)
        e.toError()
    }
}
