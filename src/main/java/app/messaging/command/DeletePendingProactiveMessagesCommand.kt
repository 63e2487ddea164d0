/*
 * Deletes a brand's pending proactive messages for a set of transaction IDs with one HTTP request
 * to the pusher domain. execute builds the BrandConfig and rejects an empty ID set. dispatchDelete
 * then either calls sendDeleteRequest directly or, when no network is reported, wraps it in a
 * BackgroundTask. sendDeleteRequest checks the BrandConfig values, builds the URL and sends the
 * request, and the response maps to callback.onSuccess(true) or to handleError. Every failure goes
 * through handleError, which logs it and then posts callback.onError.
 */
package app.messaging.command

import androidx.annotation.VisibleForTesting
import app.ams.BackgroundTask
import app.core.AppContextHolder
import app.core.Callback2
import app.core.InternetConnectionService
import app.core.Task2
import errors.ErrorCode
import app.http2.HttpHandler
import app.http3.PusherGetRequest
import app.logging2.EvdeDexLog as AppLogger
import app.network.OperationType
import messaging.FailureReason
import messaging.MessagingController
import javax.net.ssl.SSLPeerUnverifiedException

internal class DeletePendingProactiveMessagesCommand(
    private val controller: MessagingController,
    private val brandId: String,
    private val transactionIds: Set<String>,
    val callback: Callback2<Boolean, Exception?>,
) : Task2 {
    /**
     * Holds the brand values that sendDeleteRequest reads. execute always replaces it, and
     * sendDeleteRequest creates it only if it is still null, so calling sendDeleteRequest on its
     * own also works.
     */
    var requestParams: BrandConfig? = null

    override fun execute() {
        requestParams = BrandConfig(brandId, controller)
        // An empty set ends here with onError, so no request is sent with an empty transactionIds
        // parameter.
        if (transactionIds.isNullOrEmpty()) {
            handleError(Exception("Unable to DeletePendingProactiveMessagesCommand.} Error: No transactionId"))
            return
        }
        dispatchDelete()
    }

    /**
     * Logs first, then runs the rest inside AppContextHolder.instance.post. An
     * SSLPeerUnverifiedException is reported to the session cache as INVALID_CERTIFICATE before
     * callback.onError is called.
     */
    fun handleError(error: Exception) {
        AppLogger.instance.error(TAG, ErrorCode.ERR_0000016J, error.message ?: "unknown")

        AppContextHolder.instance.post {
            if (error is SSLPeerUnverifiedException) {
                controller.sessionCache.reportFailure(FailureReason.INVALID_CERTIFICATE, error.message)
            }
            callback.onError(error)
        }
    }

    fun sendDeleteRequest() {
        if (requestParams == null) {
            requestParams = BrandConfig(brandId, controller)
        }

        // The checks run in the order domain, consumer ID, auth token, appId. The first blank
        // value ends the call with a single handleError, and nothing is sent.
        val domain = requestParams?.pusherKey
        if (domain.isNullOrBlank()) {
            handleError(Exception("Unable to DeletePendingProactiveMessagesCommand.} Error: Missing Domain"))
            return
        }

        val senderId = requestParams?.senderId
        if (senderId.isNullOrBlank()) {
            handleError(Exception("Unable to DeletePendingProactiveMessagesCommand.} Error: Missing consumerID"))
            return
        }

        val auth = requestParams?.appKey
        if (auth.isNullOrBlank()) {
            handleError(Exception("Unable to DeletePendingProactiveMessagesCommand.} Error: Missing auth token"))
            return
        }

        val appId = requestParams?.appId
        if (appId.isNullOrBlank()) {
            handleError(Exception("Unable to DeletePendingProactiveMessagesCommand. Error: Missing appID"))
            return
        }

        // Example: IDs {"a","b"} become "a,b", in the set's iteration order.
        val transactionIdsParam = transactionIds.joinToString(",")

        val url =
            java.lang.String.format(
                "https://%1\$s/api/account/%2\$s/proactive/pending-messages?appId=%3\$s&consumerId=%4\$s&transactionIds=%5\$s&v=1",
                domain,
                brandId,
                appId,
                senderId,
                transactionIdsParam,
            )
        val headers = requestParams?.tags

        val request =
            PusherGetRequest(url, OperationType.PUSHER_DELETE_PENDING_PROACTIVE_MESSAGES_REQ).apply {
                addHeader("Authorization", "Bearer $auth")
                setTimeout(30000)
                setTags(headers)
                setCallback(
                    object : Callback2<String, Exception> {
                        override fun onError(error: Exception) {
                            this@DeletePendingProactiveMessagesCommand.handleError(error)
                        }

                        // The response body is ignored, and any success reports true. Unlike
                        // errors, success is not posted through AppContextHolder.
                        override fun onSuccess(requestBody: String?) {
                            this@DeletePendingProactiveMessagesCommand.callback.onSuccess(true)
                        }
                    },
                )
            }
        HttpHandler.send(request)
    }

    fun dispatchDelete() {
        // The same send runs either directly or inside a BackgroundTask, depending on
        // InternetConnectionService.
        if (InternetConnectionService.isNetworkAvailable()) sendDeleteRequest() else BackgroundTask { sendDeleteRequest() }.execute()
    }

    // Companion object for holding static members
    @VisibleForTesting
    internal companion object {
        private const val TAG = "DeletePendingProactiveMessagesCommand"
    }
}
