/*
 * Sends a socket request to close a dialog and reports the outcome through an optional callback.
 * The body combines the dialog id, conversation id and metadata, stamped with the request id from
 * the base class. The reply is parsed as a MessageResponse, and its status code alone decides
 * which callback method runs.
 */
package app.messaging3

import app.core.Callback2
import errors.ErrorCode
import app.logging2.EvdeDexLog as SdkLog
import app.socket.ResponseHandler
import messaging2.BaseSocketRequest
import messaging2.MessageResponse
import messaging2.MessagingRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends a request to close a quarara dialog. The callback receives the status code on success, or
 * an Exception whose message is that code.
 */
internal class CloseQuararaDialogRequest(
    socketUrl: String,
    private val quararaDialogId: String,
    private val conversationId: String,
    private val quaraRaMetadata: JSONObject,
    private var callback: Callback2<Int, Exception>?
) : BaseSocketRequest<MessageResponse, CloseDialogRequest>(socketUrl) {

    companion object {
        private const val TAG = "CloseQuararaDialogRequest"
    }


    override fun getRequestBody(): String {
        return MessagingRequestBody(
            quararaDialogId,
            conversationId,
            quaraRaMetadata
        ).toJsonString(requestId)
    }

    override fun getRequestName() = "CloseQuararaDialogRequest"

    override fun createResponseHandler(): ResponseHandler<MessageResponse, CloseDialogRequest> {
        return object : ResponseHandler<MessageResponse, CloseDialogRequest>() {
            override fun getExpectedType(): String? = null

            @Throws(JSONException::class)
            override fun parse(jsonObject: JSONObject?): MessageResponse {
                // The JSON object, possibly null, is handed to MessageResponse as is.
                return MessageResponse(jsonObject)
            }

            /**
             * Any 2xx code, for example 204, is logged at debug level as success; every other code
             * is logged as an error. Both paths return true, and a null callback only skips the
             * notification.
             */
            override fun shouldNotify(data: MessageResponse): Boolean {
                val responseCode = data.statusCode
                if (responseCode in 200..299) {
                    SdkLog.debug(TAG, "Succeeded, close dialog response code: $responseCode")
                    callback?.onSuccess(data.statusCode)
                } else {
                    SdkLog.error(
                        TAG,
                        ErrorCode.ERR_000000C2,
                        "Error, close dialog response code: $responseCode"
                    )
                    callback?.onError(Exception(data.statusCode.toString()))
                }
                return true
            }
        }
    }
}
