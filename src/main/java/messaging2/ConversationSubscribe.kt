/*
 * Builds the subscribe-events message for one conversation and dialog. fillBody fills this
 * message's own body, then nests it under the outer object's "body" key.
 */
package messaging2

import app.remoteurl.BaseResponse
import org.json.JSONObject

class ConversationSubscribe(
    private val conversationId: String,
    private val dialogId: String,
    private val fromSeq: Int?,
) : BaseMessage() {

    private val eventName: String = "ms.SubscribeMessagingEvents"

    override fun getEventName(): String = eventName

    override fun fillBody(body: JSONObject?) {
        this.body?.put("dialogId", dialogId)
        this.body?.put("conversationId", conversationId)
        // When fromSeq is null the key is left out entirely.
        if (fromSeq != null)
            this.body?.put("fromSeq", fromSeq)
        body?.put("body", this.body)
    }

    class Result2(val obj: JSONObject) : BaseResponse<Unit>(obj)
}
