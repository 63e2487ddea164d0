/*
 * Fetches a brand's pending proactive messages, at most 50 per request, and hands them to the
 * caller as parsed RemoteMessage objects. execute rejects a blank appId, builds the BrandConfig
 * and calls dispatchFetch, which runs ensureAuthenticated either directly or inside a
 * BackgroundTask, depending on network availability. ensureAuthenticated calls sendFetchRequest
 * only from the success path of AuthSynchronizer. sendFetchRequest checks the BrandConfig values,
 * builds the URL and sends a PendingMessagesRequest, and the response body is parsed and posted to
 * the callback. Errors at each stage end in reportError, which posts callback.onError.
 */
package app.messaging.command

import app.ams.AuthSynchronizer
import app.ams.BackgroundTask
import app.auth.AuthParams
import app.concurrency.PushMessageParser
import app.core.AppContextHolder
import app.core.Callback2
import app.core.InternetConnectionService
import app.core.Task2
import errors.ErrorCode
import app.logging2.EvdeDexLog as AppLogger
import app.message.RemoteMessage
import app.pusher.PendingMessagesRequest
import messaging.FailureReason
import messaging.MessagingController
import javax.net.ssl.SSLPeerUnverifiedException

class GetPendingProactiveMessagesCommand(
    private val controller: MessagingController,
    private val brandId: String,
    private val appId: String,
    private val authParams: AuthParams,
    private val callback: Callback2<List<RemoteMessage>, Exception?>,
) : Task2 {
    /**
     * execute always sets this, and sendFetchRequest creates it only if it is still null.
     */
    internal var requestParams: BrandConfig? = null

    private fun sendFetchRequest() {
        if (requestParams == null) {
            requestParams = BrandConfig(brandId, controller)
        }

        // The domain, consumer ID and auth token are checked in that order. appId comes from the
        // constructor and is checked earlier, in execute.
        val domain = requestParams?.pusherKey
        if (domain.isNullOrBlank()) {
            reportError(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing Domain"))
            return
        }

        val senderId = requestParams?.senderId
        if (senderId.isNullOrBlank()) {
            reportError(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing consumerID"))
            return
        }

        val appKey = requestParams?.appKey
        if (appKey.isNullOrBlank()) {
            reportError(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing auth token"))
            return
        }

        val headers = requestParams?.tags

        val url =
            String.format(
                "https://%1\$s/api/account/%2\$s/proactive/pending-messages?appId=%3\$s&consumerId=%4\$s&os=android&v=1&limit=%5\$s",
                domain,
                brandId,
                appId,
                senderId,
                PROACTIVE_MESSAGES_LIMIT,
            )

        PendingMessagesRequest(url, appKey, headers,
            object : Callback2<String?, Exception?> {
                override fun onSuccess(responseBody: String?) {
                    run {
                        // A null or blank body counts as a failure. Because run is inline, the
                        // return leaves onSuccess right after reportError.
                        if (responseBody.isNullOrBlank()) return reportError(Exception("null response"))
                        // Parsing runs on whatever thread calls onSuccess, and only the delivery
                        // of the list is posted.
                        val messages = parseResponse(responseBody)
                        postMessages(messages)
                    }
                }

                override fun onError(error: Exception?) {
                    // A null error is replaced by a generic exception, because reportError needs a
                    // non-null value.
                    reportError(error ?: Exception("Unable to GetPendingProactiveMessagesCommand."))
                }
            },
        ).execute()
    }

    /**
     * The fetch request is sent only from the success path of this authentication callback.
     */
    fun ensureAuthenticated() {
        val authenticatedCallback =
            object : Callback2<Void?, Exception?> {
                override fun onError(e: Exception?) {
                    AppLogger.instance.error(LOG_TAG,
                        ErrorCode.ERR_0000016G,
                        "Failed when execute SynchronizedAuthenticationCompletedCallback")
                    reportError(e ?: Exception("Failed when execute SynchronizedAuthenticationCompletedCallback"))
                }

                override fun onSuccess(result: Void?) {
                    AppLogger.instance.debug(LOG_TAG, "onSuccess")
                    sendFetchRequest()
                }
            }

        val authSynchronizer = AuthSynchronizer(controller.accountRegistry, brandId, authenticatedCallback)
        // If tryExecute returns false, the brand is started with the stored authParams instead,
        // and this method sends nothing itself.
        if (!authSynchronizer.tryExecute()) controller.startBrand(brandId, authParams, null, true)
    }

    /**
     * Logs the message, or toString when the message is null, then posts the rest. An
     * SSLPeerUnverifiedException is reported to the session cache as INVALID_CERTIFICATE before
     * callback.onError is called.
     */
    private fun reportError(exception: Exception) {
        AppLogger.instance.error(LOG_TAG,
            ErrorCode.ERR_0000016G,
            exception.message ?: exception.toString())

        AppContextHolder.instance.post {
            if (exception is SSLPeerUnverifiedException) {
                controller.sessionCache.reportFailure(FailureReason.INVALID_CERTIFICATE, exception.message)
            }
            callback.onError(exception)
        }
    }

    fun parseResponse(jsonString: String): List<RemoteMessage> =
        PushMessageParser.parseProactiveMessages(brandId, controller.context, jsonString)

    /**
     * Success is delivered inside AppContextHolder.instance.post, in the same way that reportError
     * delivers failures.
     */
    fun postMessages(pushMessages: List<RemoteMessage>) =
        AppContextHolder.instance.post {
            callback.onSuccess(pushMessages)
        }

    override fun execute() {
        if (appId.isBlank()) {
            // The callback gets onError once, through reportError's post.
            reportError(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing appID"))
            return
        }

        requestParams = BrandConfig(brandId, controller)
        dispatchFetch()
    }

    fun dispatchFetch() {
        // When no network is reported, authentication and the fetch are handed to a BackgroundTask
        // instead of running directly.
        if (InternetConnectionService.isNetworkAvailable()) ensureAuthenticated() else BackgroundTask { ensureAuthenticated() }.execute()
    }

    internal companion object {
        /**
         * Sent as the limit query parameter of every fetch.
         */
        private const val PROACTIVE_MESSAGES_LIMIT = 50
        private const val LOG_TAG = "GetPendingProactiveMessagesCommand"
    }
}
