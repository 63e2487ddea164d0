package app.command;

import app.ams.Dialog2;
import app.ams.DialogRepository;
import app.socket.RequestDispatcher;
import app.messaging3.ChatStateChangeRequest;
import app.core.Task2;
import chat.ChatState;
import survey.ConversationStatus;

/**
 * Sends a chat-state change carrying the given ChatState. It does this only when the repository's
 * active dialog exists and is OPEN; in any other case execute returns without sending or logging
 * anything.
 */
public class SetConversationCommand implements Task2 {
    private final DialogRepository dialogRepository;
    private String conversationId;
    private ChatState listener;

    public SetConversationCommand(DialogRepository dialogRepository, String conversationId, ChatState listener) {
        this.dialogRepository = dialogRepository;
        this.conversationId = conversationId;
        this.listener = listener;
    }

    @Override
    public void execute() {

        Dialog2 dialog = dialogRepository.getActiveDialog();

        if (dialog != null && dialog.getState() == ConversationStatus.OPEN) {
            // The request pairs the command's conversationId with the active dialog's own id and
            // conversation id.
            RequestDispatcher.getInstance().send(new ChatStateChangeRequest(conversationId, dialog.getDialogId(), dialog.getConversationId(), listener));
        }
    }
}
