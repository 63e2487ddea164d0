// Stand-in for the chat SDK's resolve-message writer (the SDK class is not in the project; the SDK
// is not served by any registry), written from app.conversation.FetchConversationManager's calls:
// once a closed dialog's history is in, the store gets the dialog's resolve message (event id
// dialogId + "-rm", as app.ams.MessageStore looks it up), once.
package ams;

import app.ams.ChatMessage;
import app.ams.Dialog2;
import app.ams.MessageStore;
import app.core.Callback2;
import messaging.MessagingController;

public class SessionsStarter {
    private final MessagingController controller;

    public SessionsStarter(MessagingController controller) {
        this.controller = controller;
    }

    /**
     * Writes the resolve message of the closed dialog, by whom it was closed; beyondHistory marks a
     * conversation whose history was not brought, whose screen is then not told.
     */
    public void addResolveMessage(String targetId, Dialog2 dialog, String consumerId, String closeReason,
                                  boolean beyondHistory, Callback2<Void, Exception> callback) {
        MessageStore store = controller.formsController;
        if (store == null) {
            callback.onError(new IllegalStateException("No message store for " + targetId));
            return;
        }
        try {
            String dialogId = dialog.getDialogId();
            if (!store.hasResolveMessageSync(dialogId)) {
                long time = dialog.getEndTimestamp() > 0 ? dialog.getEndTimestamp() : System.currentTimeMillis();
                String text = closeReason == null ? "resolved" : "resolved by " + closeReason.toLowerCase();
                store.addMessage(new ChatMessage(consumerId, text, time, dialogId, dialogId + "-rm",
                        ChatMessage.ConsumerType.CONTROLLER_SYSTEM, ChatMessage.Origin.RECEIVED, -4, "text/plain", null),
                        !beyondHistory).produce();
            }
            callback.onSuccess(null);
        } catch (RuntimeException e) {
            callback.onError(e);
        }
    }
}
