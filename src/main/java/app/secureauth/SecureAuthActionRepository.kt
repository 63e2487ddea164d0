/*
 * Wraps the secure auth gateway calls and turns each response, or any exception thrown, into a
 * DataState so callers get failures as DataState.Error values. Untyped response data is converted
 * by writing it to a Gson tree and reading it back as the target model.
 * fetchNextActiveRequestAndAuthMethods also caches its parsed result in a public field that other
 * code can read after the call. Both gateway-action methods share one rule: a failed response with
 * error code "M511" comes back as a Success carrying a ChannelLockDurationModel, so callers must
 * check the payload type, not only success versus error.
 */
package app.secureauth

import app.api.toResult
import app.biometric.DeviceBiometricFailureModel
import logging.Logger
import app.result.DataState
import app.result.toError
import app.security.api.SecureAuthActionApi
import com.google.gson.Gson
import uk.co.zaldarix.mobile.bag.security.enums.SecureMessageUserAction
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.bag.security.models.GetNextActiveRequestAndAuthMethodsModel
import uk.co.zaldarix.mobile.bag.security.models.GetNextActiveRequestAndAuthMethodsResponseModel
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageAuthenticationModel
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageResponseModel
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * A repository to handle raw calls to the backend for Secure Auth.
 */
@Singleton
class SecureAuthActionRepository @Inject constructor(
    private val secureAuthActionApi: SecureAuthActionApi,
    private val customSecureAuthActionApi: CustomSecureAuthActionApi,
    @Named("gateway") private val gson: Gson
) {

    /**
     * Holds the parsed result of the latest successful fetchNextActiveRequestAndAuthMethods call.
     * It is reset to null as soon as a response arrives, so it stays null after a failed response,
     * while an exception thrown by the call leaves the earlier value untouched.
     */
    var nextActiveRequestAndAuthMethodsResponse: GetNextActiveRequestAndAuthMethodsResponseModel? = null

    /**
     * This method is used to fetch the Secure Auth config details.
     *
     * @return DataState<DeviceBiometricFailureModel>.
     */
    suspend fun fetchSecureAuthConfig(): DataState<DeviceBiometricFailureModel> {
        return try {
            val response = secureAuthActionApi.deviceBiometricsFailure()
            if (response.success) {
                // asJsonObject throws if data is not a JSON object, and the catch then turns that
                // into the same Error("M001") as a failed response.
                DataState.Success(
                    gson.fromJson(
                        gson.toJsonTree(response.data).asJsonObject,
                        DeviceBiometricFailureModel::class.java
                    )
                )
            } else {
                DataState.Error("M001")
            }
        } catch (exception: Exception) {
            // Network and parsing exceptions alike are logged and reported with the fixed code
            // rather than mapped by toError.
            Logger.d(exception)
            DataState.Error("M001")
        }
    }

    /**
     * This method invokes GetNextActiveRequestAndAuthMethods on the API Gateway to fetch the Secure Authentication methods.
     * RequestBody params : getNextActiveRequestAndAuthMethodsModel
     * Return GetNextActiveRequestAndAuthMethodsResponseModel on success, ChannelLockDurationModel on error code "M511".
     */
    suspend fun fetchNextActiveRequestAndAuthMethods(model: GetNextActiveRequestAndAuthMethodsModel): DataState<Any?> {
        return try {
            val response = customSecureAuthActionApi.getNextActiveRequestAndAuthMethods(model)
            nextActiveRequestAndAuthMethodsResponse = null
            return if (response.success) {
                // Stored before returning so that later reads of the field see the same object
                // that goes back in Success.
                nextActiveRequestAndAuthMethodsResponse = gson.fromJson(
                    gson.toJsonTree(response.data).asJsonObject,
                    GetNextActiveRequestAndAuthMethodsResponseModel::class.java
                )
                DataState.Success(nextActiveRequestAndAuthMethodsResponse)
            } else {
                // Only "M511" payloads are parsed. For example, errorCode "M511" with object data
                // yields Success(ChannelLockDurationModel), errorCode "X1" yields Error("X1"), and
                // a null errorCode yields Error("M011").
                val channelLockDetails = if (response.errorCode == "M511") {
                    gson.fromJson(
                        gson.toJsonTree(response.data).asJsonObject,
                        ChannelLockDurationModel::class.java
                    )
                } else {
                    null
                }
                return if (channelLockDetails != null) {
                    DataState.Success(channelLockDetails)
                } else {
                    DataState.Error(response.errorCode ?: "M011")
                }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
            // Here exceptions, including a non-object payload on success or on "M511", are mapped
            // by toError instead of a fixed code.
            return exception.toError()
        }
    }

    /**
     * This method is used to perform the given user action on the secure message.
     * @Return DataState<SecureMessageResponseModel>.
     */
    suspend fun submitSecureMessageAction(action: SecureMessageUserAction, requestId: String): DataState<SecureMessageResponseModel> {
        return try {
            // toResult builds the DataState from the raw response, and exceptions from the call or
            // from toResult are logged and mapped by toError.
            toResult(secureAuthActionApi.rejectSecureMessage(action, requestId))
        } catch (exception: Exception) {
            Logger.d(exception)
            return exception.toError()
        }
    }

    /**
     * This method invokes ApproveSecureMessage on the API Gateway to approve a secure message.
     * @Return the response data on success, ChannelLockDurationModel on error code "M511".
     */
    suspend fun approveSecureMessage(model: SecureMessageAuthenticationModel): DataState<Any?> {
        return try {
            val response = customSecureAuthActionApi.approveSecureMessage(model)
            return if (response.success) {
                // The data is passed through as received, not converted to a model, so callers get
                // whatever Gson produced for Any.
                DataState.Success(response.data)
            } else {
                // Applies the same "M511" handling as fetchNextActiveRequestAndAuthMethods, but
                // nothing is cached here.
                val channelLockDetails = if (response.errorCode == "M511") {
                    gson.fromJson(
                        gson.toJsonTree(response.data).asJsonObject,
                        ChannelLockDurationModel::class.java
                    )
                } else {
                    null
                }
                return if (channelLockDetails != null) {
                    DataState.Success(channelLockDetails)
                } else {
                    DataState.Error(response.errorCode ?: "M011")
                }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
            return exception.toError()
        }
    }
}
