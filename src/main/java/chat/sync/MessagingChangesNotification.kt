/*
 * Parses a messaging change notification from its JSON body into a list of ChatMessage, returned
 * by getData. The companion supplies the type name and a MessagingEventNotifier factory.
 */
package chat.sync

import app.errors2.MalformedMessageException
import app.logging2.EvdeDexLog
import app.remoteurl.BaseResponse
import handler.conversation.MessagingEventNotifier
import kotlin.jvm.JvmStatic
import messaging.MessagingController
import org.json.JSONObject

class MessagingChangesNotification(json: JSONObject) :
    BaseResponse<ArrayList<ChatMessage>>(json) {

    private var changes: ArrayList<ChatMessage>

    companion object Factory {

        @JvmStatic
        fun getType(): String {
            return "ms.MessagingEventNotification"
        }

        @JvmStatic
        fun create(messaging: MessagingController): MessagingEventNotifier {
            return MessagingEventNotifier(messaging)
        }
    }

    init {
        // getJSONObject and getJSONArray throw JSONException when body or changes is missing.
        val bodyObj = json.getJSONObject("body")
        val changes = bodyObj.getJSONArray("changes")
        this.changes = arrayListOf()
        this.changes.ensureCapacity(changes.length())
        // A malformed entry is logged and skipped, so the list can be shorter than the array: 3
        // entries with one bad yield 2 messages.
        for (i in 0 until changes.length()) {
            try {
                this.changes.add(ChatMessage(changes.getJSONObject(i)))
            } catch (e: MalformedMessageException) {
                EvdeDexLog.instance.warning(
                    "MessagingEventNotification",
                    "Bad message : ",
                    e
                )
            }
        }
    }

    override fun getData(): ArrayList<ChatMessage> {
        return changes
    }
}
