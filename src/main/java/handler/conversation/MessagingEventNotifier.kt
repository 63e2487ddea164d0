package handler.conversation

import app.socket.ResponseHandler
import app.socket.SocketRequest
import chat.sync.MessagingChangesNotification
import messaging.MessagingController
import org.json.JSONObject

/**
 * Handles "ms.MessagingEventNotification": the notification is read into its messages, and the
 * controller adds them to the conversation that it keeps.
 */
class MessagingEventNotifier(private val messaging: MessagingController) :
    ResponseHandler<MessagingChangesNotification, SocketRequest<*, *>>() {

    override fun parse(data: JSONObject): MessagingChangesNotification = MessagingChangesNotification(data)

    override fun shouldNotify(dataResponse: MessagingChangesNotification): Boolean {
        messaging.onMessagingEventNotification(dataResponse.getJson())
        return true
    }

    override fun getExpectedType(): String = MessagingChangesNotification.getType()
}
