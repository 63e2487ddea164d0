/*
 * Implements MessagingState for offline mode by passing most calls to the given
 * MessagingController, and uses an OfflineDialogStarter built on that same controller for welcome
 * messages. Two volatile flags hold the only local state. The value passed to setPaused is read
 * back through isSyncing, and the value passed to setConnected is read back through isActive.
 * isPaused, isConnected and the unread count come from RuntimeConfig resources instead, so they do
 * not follow those setters. The current dialog id is the controller's activeBrandId, read again on
 * every access.
 */
package app.messages2

import app.ams.ChatItem
import app.ams.ChatMessage
import app.ams.OfflineDialogStarter
import app.config2.RuntimeConfig
import app.core.Callback2
import app.message.ConversationSettings
import app.messaging3.NewConversationRequest
import app.messaging4.MessagingState
import app.socket.RequestDispatcher
import app.socket.SocketRequest
import co.uk.Nationwide.Mobile.R
import messaging.MessagingController
import messaging2.Request2

/**
 * Handles offline mode and provides methods to retrieve current dialog, dialog status and other
 * offline related tasks
 *
 */
internal class OfflineChatManager(private val mMessaging: MessagingController) : MessagingState {
    /**
     * Created once per manager and shares its controller, so welcome messages go through the same
     * messaging instance as every other call here.
     */
    private val sender: OfflineDialogStarter = OfflineDialogStarter(mMessaging)
    /** Messaging is paused. */
    @Volatile
    private var started = false
    /** Connection is ready. */
    @Volatile
    private var ready = false

    override val currentDialogId: String
        get() = mMessaging.activeBrandId

    override fun fetchDialogStatus(dialogId: String, callback: Callback2<Int, Exception>?) {
        // Sends the current dialog id together with the requested one, and hands on the callback
        // unchanged, including when it is null.
        mMessaging.closeDialogWithCallback(currentDialogId, dialogId, callback)
    }

    override fun isActive(): Boolean {
        return ready
    }

    override fun storeMessage(message: ChatItem) {
        val chatMessage = message.getChatMessage()
        val fileItem = message.getFileMessage()
        // Plain messages are resent by event id, dialog id and type; file messages also pass the
        // file row id. Both paths pass true as the last argument.
        if (fileItem == null)
            mMessaging.resendMessage(
                chatMessage.getEventId(), chatMessage.getDialogId(), chatMessage.getMessageType(), true
            )
        else
            mMessaging.resendMessageWithDialog(
                chatMessage.getEventId(),
                chatMessage.getDialogId(),
                fileItem.getFileRowId(),
                chatMessage.getMessageType(),
                true
            )
    }

    override fun setWelcomeMessage(
        brandId: String, dialogId: String, welcomeMessage: ConversationSettings
    ) {
        sender.addWelcomeMessage(brandId, welcomeMessage, dialogId, ChatMessage.Origin.OFFLINE)
    }

    override val isPaused: Boolean
        get() = RuntimeConfig.getBoolean(R.bool.OFFLINE_PAUSED)

    override val isConnected: Boolean
        get() = RuntimeConfig.getBoolean(R.bool.OFFLINE_CONNECTED)

    override fun setPaused(paused: Boolean) {
        // This flag is what isSyncing returns; isPaused reads RuntimeConfig and ignores it.
        started = paused
    }

    override fun setConnected(connected: Boolean) {
        ready = connected
    }

    override val isSyncing: Boolean
        get() = started

    override fun cancelRequest(requestId: Long) {
        val dialogId = currentDialogId
        val request: SocketRequest<Request2.Key2, NewConversationRequest>
        // Both dialog id arguments take the current dialog id, and the fixed temp conversation and
        // dialog ids fill the rest.
        request = NewConversationRequest(
            mMessaging, dialogId, dialogId, "TEMP_CONVERSATION",
            "TEMP_DIALOG"
        )
        request.timestamp = requestId
        // The requestId is set as the request's timestamp and recorded as pending before dispatch,
        // so both are in place by the time the shared RequestDispatcher sends it.
        mMessaging.conversationsManager.setPendingRequestId(requestId)
        RequestDispatcher.getInstance().dispatch(request)
    }

    /**
     * @return unread message count
     */
    override fun getUnreadCount(): Int =
        RuntimeConfig.getInteger(R.integer.OFFLINE_UNREAD_COUNT)
}
