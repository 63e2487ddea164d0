/*
 * Sends a request to change the TTR type of a conversation. It does so only when the repository
 * has an active conversation for the stored dialogId; otherwise it logs a warning and returns
 * without sending anything.
 */
package app.command;

import app.ams.ConversationRepository;
import app.core.Task2;
import app.logging2.EvdeDexLog;
import app.messaging3.ChangeConversationTtrRequest;
import app.socket.RequestDispatcher;
import survey.RequestPriority;

public class ChangeTTRCommand implements Task2 {

    private final ConversationRepository conversationRepository;
    private String dialogId;
    private String conversationId;
    private RequestPriority ttrType;

    public ChangeTTRCommand(ConversationRepository conversationRepository, String dialogId, String conversationId, RequestPriority ttrType) {
        this.conversationRepository = conversationRepository;
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.ttrType = ttrType;
    }

    @Override
    public void execute() {

        if (!conversationRepository.hasActiveConversation(dialogId)) {
            EvdeDexLog.instance.warning("ChangeConversationTTRCommand", "No open conversation found. aborting changing ttr type command");
            return;
        }

        // The active conversation's id becomes the second request argument, and the constructor's
        // conversationId is the first; the trailing 0 is passed through as given.
        String ttrValue_ = conversationRepository.getActiveConversation(dialogId).getConversationId();
        ChangeConversationTtrRequest request = new ChangeConversationTtrRequest(conversationId, ttrValue_, ttrType, 0);
        RequestDispatcher.getInstance().send(request);
    }
}
