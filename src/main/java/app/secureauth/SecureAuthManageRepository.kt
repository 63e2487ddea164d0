package app.secureauth

import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.toError
import app.security.api.SecureAuthManageApi
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageCountsModel
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageExpiredRequestsModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A repository to handle raw calls to the backend for Secure Auth manage cases.
 */
@Singleton
class SecureAuthManageRepository @Inject constructor(
    private val secureAuthManageApi: SecureAuthManageApi
) {
    /**
     * This method is used to complete Secure Auth.
     * completeSecureAuth is used to acknowledge the expired secure authentication messages.
     * @Return DataState<Unit>.
     */
    suspend fun completeSecureAuth(): DataState<Unit> {
        return try {
            val apiResponse = secureAuthManageApi.acknowledgeExpiredMessages()
            if (apiResponse.success) {
                DataState.Success(Unit)
            } else {
                // An unsuccessful response maps to "M001", but a thrown exception below maps to
                // "M011". Callers can tell the two cases apart only by code.
                DataState.Error("M001")
            }
        } catch (ex: java.lang.Exception) {
            // This exception is not logged and does not go through toError, unlike the other
            // methods here.
            DataState.Error("M011")
        }
    }

    /**
     * This method is used to get all the expired requests for the current user.
     * @Return DataState<SecureMessageExpiredRequestsModel>.
     */
    suspend fun getExpiredSecureMessageRequests(): DataState<SecureMessageExpiredRequestsModel> {
        return try {
            // toResult decides success or error from the response; thrown exceptions are logged
            // and mapped below.
            toResult(secureAuthManageApi.getExpiredMessages())
        } catch (exception: Exception) {
            Logger.d(exception)
            return exception.toError()
        }
    }

    /**
     * This method is used to get the secure message counts for the current user.
     * @Return DataState<SecureMessageCountsModel>.
     */
    suspend fun getSecureMessageCounts(): DataState<SecureMessageCountsModel> {
        return try {
            toResult(secureAuthManageApi.getMessageCounts())
        } catch (exception: Exception) {
            Logger.d(exception)
            return exception.toError()
        }
    }
}
