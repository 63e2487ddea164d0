/*
 * Builds the socket request that subscribes to messaging events of one dialog in a conversation,
 * optionally from a given sequence number. Its replies go to a GenericSubscribeResponseHandler
 * bound to the same dialog id, so a failed subscription closes that dialog.
 */
package app.messaging3

import app.socket.ResponseHandler
import messaging2.BaseSocketRequest
import messaging2.ConversationSubscribe

/**
 * SubMsgingEventsRequest = Subscribe messaging events request
 */
internal class SubscribeMessagingEventsRequest(
    socketUrl: String,
    private val conversationId: String,
    private val dialogId: String,
    private val fromSeq: Int?
) : BaseSocketRequest<ConversationSubscribe.Result2, SubscribeMessagingEventsRequest>(socketUrl) {


    companion object {}

    override fun getRequestBody(): String {
        return ConversationSubscribe(conversationId, dialogId, fromSeq).toJsonString(requestId)
    }

    override fun getRequestName(): String {
        return "ms.SubscribeMessagingEvents"
    }

    override fun createResponseHandler(): ResponseHandler<ConversationSubscribe.Result2, SubscribeMessagingEventsRequest> =
        GenericSubscribeResponseHandler(dialogId)
}
