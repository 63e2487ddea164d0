// Stand-in for the chat SDK's send-message command (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.command.SendFileCommand, its subclass: a consumer's
// message for the conversation of a target (conversationId) of a brand (dialogId), under a fresh
// event id. The subclass stores the message; this class sends it once the brand's dialog is open
// ("ms.PublishEvent" through app.socket.RequestDispatcher, timed by the message store's timeout
// monitor), or asks the service for a new conversation that the message goes to.
package app.command;

import androidx.annotation.NonNull;

import app.ams.ChatMessage;
import app.ams.Dialog2;
import app.concurrency.IdGenerator;
import app.concurrency.MaskedMessage;
import app.core.Task2;
import app.messaging2.MessageTimeoutQueue;
import app.messaging3.NewConversationRequest;
import app.messaging3.SendMessageRequest;
import app.socket.RequestDispatcher;
import app.socket.SocketRequest;
import messaging.MessagingController;
import model.DeliveryMetadata;
import survey.ConversationStatus;

public abstract class SendMessageCommand implements Task2 {

    /** The server sequence under which the store keeps the dialog's welcome message. */
    private static final int WELCOME_SEQUENCE = -4;

    protected final MessagingController session;
    protected final String conversationId;
    protected final String dialogId;
    protected MaskedMessage channel;
    protected String eventId = IdGenerator.next();
    /** The consumer that the message is sent as (set by the subclass before it sends). */
    protected String profileId;
    /** Metadata of the delivery status that goes with the message; none unless set. */
    protected DeliveryMetadata callback;

    protected SendMessageCommand(MessagingController session, String conversationId, String dialogId, MaskedMessage channel) {
        this.session = session;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.channel = channel;
    }

    public abstract void addMessageToDbAndSend(String dialogId, MaskedMessage channel, ChatMessage.Origin messageOrigin);

    @NonNull
    public abstract ChatMessage createMessage(String dialogId, MaskedMessage channel, ChatMessage.Origin messageOrigin);

    /** The request that publishes the message: event id, conversation, brand, then the conversation and dialog it goes to. */
    @NonNull
    public abstract SendMessageRequest createSendable(MessagingController sessionInfo, String eventId, String conversationId,
                                                      String brandId, String targetConversationId, String targetDialogId);

    /** Whether the message is to wait for the socket (as an offline message) rather than fail while it is down. */
    protected boolean shouldSendOnline() {
        return !session.getSocketState().isConnected();
    }

    /** The stored message waits for the service's answer from now on: the list shows it as the latest one. */
    protected void trackPendingMessage(ChatMessage message) {
        session.formsController.lastMessageTime.set(message.getTimestamp());
    }

    /** The welcome message of the dialog goes with the first message sent in it: its metadata is prepared. */
    protected void addWelcomeMetadata(String dialogId) {
        ChatMessage welcome = session.formsController.getWelcomeMessageBySequenceSync(WELCOME_SEQUENCE);
        if (welcome != null) {
            session.formsController.prepareWelcomeMessageMetadata(welcome, null);
        }
    }

    /** Sends the message when the brand's dialog is open; otherwise it waits (stored) for one. */
    protected void sendIfDialogOpen() {
        Dialog2 dialog = session.dialogsManager.getActiveDialog();
        if (dialog != null && dialog.getState() == ConversationStatus.OPEN) {
            SendMessageRequest request = createSendable(session, eventId, dialog.getConversationId(), dialogId,
                    dialog.getConversationId(), dialog.getDialogId());
            publishSend(dialog.getDialogId(), request);
        }
    }

    /** Publishes the message on the brand's socket; an unanswered publish times out in the message store. */
    public void publishSend(String tempDialogId, SendMessageRequest sendMessageRequest) {
        session.formsController.timeoutMonitor.addMessage(MessageTimeoutQueue.MessageType2.PUBLISH,
                (int) sendMessageRequest.getRequestId(), dialogId, tempDialogId, eventId);
        RequestDispatcher.getInstance().send(sendMessageRequest);
    }

    /** The request that opens a conversation in place of the temporary one, for the messages of oldDialogId. */
    protected NewConversationRequest createConversation(String tempConversationId, String oldDialogId, long requestId) {
        return new NewConversationRequest(session, conversationId, dialogId, tempConversationId, oldDialogId);
    }

    /** Keeps a temporary conversation and dialog for the message, and gives the request that opens the real one. */
    protected NewConversationRequest createTempConversationAndStore() {
        long now = SocketRequest.now();
        session.conversationsManager.createTempConversation(conversationId, dialogId, now);
        session.dialogsManager.createTempDialog(conversationId, dialogId, now);
        return createConversation("TEMP_CONVERSATION", "TEMP_DIALOG", now);
    }

    /** Sends the request for a new conversation. */
    protected void publish(NewConversationRequest request) {
        RequestDispatcher.getInstance().send(request);
    }
}
