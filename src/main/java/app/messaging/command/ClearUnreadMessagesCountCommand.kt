package app.messaging.command

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import app.ams.BackgroundTask
import app.body.JsonObjectBody
import app.core.Callback2
import app.core.ExecutorProvider
import app.core.InternetConnectionService
import app.core.Task2
import errors.ErrorCode
import app.http2.HttpHandler
import app.http3.PutRequest
import app.logging2.EvdeDexLog as AppLogger
import app.network.OperationType
import messaging.MessagingController
import org.json.JSONArray
import org.json.JSONObject

/**
 * Clears the unread badge count of the consumer at the pusher.
 *
 * @param messagingController the messaging controller of the brand.
 * @param brandId a brand ID.
 * @param callback receives the strings returned by the pusher, or the error.
 */
internal class ClearUnreadMessagesCountCommand(
    private val messagingController: MessagingController,
    private val brandId: String,
    val callback: Callback2<List<String>, Exception>?,
) : Task2 {
    override fun execute() {
        // The flag lives in the companion object, so it is shared by every instance and brand. A
        // disabled brand is also ignored here, under the same log message.
        if (!clearInProgress && ExecutorProvider.getInstance().isEnabled(brandId)) {
            // Set before sending. Only the error callback and parse failures reset it. Success, an
            // empty response and a missing token leave it set, so later calls are ignored until
            // cleanRequestState.
            clearInProgress = true
            val uri =
                String.format(
                    "https://%s/api/account/%s/device/clear-badge-count",
                    messagingController.accountRegistry.getServiceDomain(brandId,
                        "pusher"),
                    brandId,
                )
            dispatchRequest(uri)
        } else {
            AppLogger.instance.info(TAG, "Unread count is already cleared. Ignore request.")
        }
    }

    /**
     * If reading the consumer ID throws, the body stays empty and the request is still sent.
     */
    private fun buildBody(): JSONObject =
        JSONObject().apply {
            try {
                put("consumerId", messagingController.dataManager?.getConsumerId(brandId))
            } catch (e: Exception) {
                clearInProgress = false
                AppLogger.instance.error(TAG, ErrorCode.ERR_0000016A, "getBody: ", e)
            }
        }

    fun sendClearRequest(requestURL: String) {
        val accountRegistry = messagingController.accountRegistry
        val authorization = accountRegistry?.getToken(brandId)
        // A null registry also lands here, because the token is then null.
        if (authorization.isNullOrEmpty()) {
            val errorMessage = "Authorization failed. Token is missing"
            AppLogger.instance.error(TAG, ErrorCode.ERR_00000169, errorMessage)
            callback?.onError(Exception(errorMessage))
            return
        }

        val body = buildBody()
        val httpRequest =
            PutRequest(requestURL, OperationType.PUSHER_CLEAR_BADGE_COUNT_REQ).apply {
                setResult(JsonObjectBody(body))
                // The scheme is written in lower case: "bearer <token>".
                addHeader("authorization", "bearer $authorization")
                setCallback(
                    object : Callback2<String?, Exception?> {
                        override fun onError(e: Exception?) {
                            clearInProgress = false
                            // A null error resets the flag but never reaches the caller's
                            // callback.
                            e?.let {
                                AppLogger.instance.error(TAG,
                                    ErrorCode.ERR_00000168,
                                    "Failed to clear badge count for the consumer")
                                this@ClearUnreadMessagesCountCommand.callback?.onError(it)
                            }
                        }

                        override fun onSuccess(result: String?) {
                            try {
                                // An empty response ends here without calling the callback at all.
                                if (TextUtils.isEmpty(result)) {
                                    AppLogger.instance.info(TAG, "Received empty response from pusher for clear-badge-count request")
                                    return
                                }
                                AppLogger.instance.debug(TAG, "onSuccess: $result")
                                val response = JSONArray(result)
                                this@ClearUnreadMessagesCountCommand.callback?.onSuccess(response.parseStringList())
                            } catch (e: Exception) {
                                clearInProgress = false
                                AppLogger.instance.error(TAG,
                                    ErrorCode.ERR_00000167,
                                    "Failed to parse clear-badge-count response: ",
                                    e)
                                this@ClearUnreadMessagesCountCommand.callback?.onError(e)
                            }
                        }
                    },
                )
            }
        AppLogger.instance.info(TAG, "Sending clear-badge-count to pusher")
        HttpHandler.send(httpRequest)
    }

    fun dispatchRequest(requestURL: String) {
        // When offline, the send is handed to a BackgroundTask instead of running now.
        if (InternetConnectionService.isNetworkAvailable()) sendClearRequest(requestURL)
        else BackgroundTask { sendClearRequest(requestURL) }.execute()
    }

    /**
     * Keeps array order, so ["a", "b"] gives ["a", "b"]. An empty array gives an empty list.
     */
    fun JSONArray.parseStringList(): ArrayList<String> {
        val parsedList = ArrayList<String>()
        for (i in 0 until length()) {
            val id = getString(i)
            parsedList.add(id)
        }
        return parsedList
    }

    @VisibleForTesting
    internal companion object {
        private const val TAG = "ClearUnreadMessagesCountCommand"

        // Set while a clear request is pending, so that further requests are ignored.
        private var clearInProgress = false

        @VisibleForTesting
        fun cleanRequestState() {
            AppLogger.instance.info(TAG, "cleanRequestState")
            clearInProgress = false
        }
    }
}
