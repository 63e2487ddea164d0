/*
 * Sends a socket request that updates conversation fields and reports the result through a
 * callback set after construction. The body pairs the conversation id with the literal type
 * ParticipantsChange and the field list. The response handler treats status codes above 201 as
 * failure.
 */
package app.messaging3

import app.ams.ConversationField
import app.core.Callback2
import app.logging2.EvdeDexLog as SdkLog
import app.socket.ResponseHandler
import messaging2.BaseSocketRequest
import messaging2.MessageResponse
import messaging2.MessagingRequestBody
import org.json.JSONException
import org.json.JSONObject

internal class UpdateConversationFieldRequest(
    socketUrl: String,
    private val conversationId: String,
    private val conversationFieldList: ArrayList<ConversationField>
) : BaseSocketRequest<MessageResponse, UpdateConversationFieldRequest>(socketUrl) {

    private val requestName = "UpdateConversationFieldRequest"
    /**
     * Stays null until setCallback runs; a response handled before then is only logged.
     */
    private var callBack: Callback2<String?, Throwable?>? = null

    override fun getRequestBody(): String {
        return MessagingRequestBody(conversationId, "ParticipantsChange", conversationFieldList).toJsonString(requestId)
    }

    override fun getRequestName() = requestName

    override fun createResponseHandler(): ResponseHandler<MessageResponse, UpdateConversationFieldRequest> {
        return object : ResponseHandler<MessageResponse, UpdateConversationFieldRequest>() {
            override fun getExpectedType(): String? = null

            @Throws(JSONException::class)
            override fun parse(jsonObject: JSONObject?) = MessageResponse(jsonObject)

            override fun shouldNotify(response: MessageResponse?): Boolean {
                // A null response throws here because of the !!. Success hands the response JSON
                // to onSuccess; failure hands onError an Exception whose message includes the
                // response.
                val responseStatusCode = response!!.statusCode
                if (responseStatusCode > 201) {
                    SdkLog.warning(requestName, "Received bad response ( ${response.statusCode} ).")
                    callBack?.onError(Exception("Failed to update conversation field, response: $response"))
                } else {
                    SdkLog.debug(requestName, "Successfully updated conversation fields: $response")
                    callBack?.onSuccess(response.getJson())
                }
                return true
            }
        }
    }

    fun setCallback(callBack: Callback2<String?, Throwable?>) {
        this.callBack = callBack
    }
}
