// Stand-in for the chat SDK's dialog as a conversation change carries it (the SDK class is not in
// the project; the SDK is not served by any registry), written from handler.conversation's calls:
// one dialog of a conversation with its channel kind, status, assigned agent, last known message
// sequence and the messages waiting to be sent in it.
package app.ams;

import protocol.Content;
import survey.ConversationStatus;

public class Dialog {
    private final String brand;
    private final String conversationId;
    private final String dialogId;
    private final Content.ContentType dialogType;
    private ConversationStatus status;
    private String agentId;
    private String agentName;
    private String userId;
    private int lastMessageSeq = -1;
    private final ItemBuffer messages = new ItemBuffer();

    public Dialog(String brand, String conversationId, String dialogId, Content.ContentType dialogType,
                  ConversationStatus status) {
        this.brand = brand;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.dialogType = dialogType;
        this.status = status;
    }

    public String getBrand() {
        return brand;
    }

    /** The brand that the dialog's assignments go to. */
    public String getRecipient() {
        return brand;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public Content.ContentType getDialogType() {
        return dialogType;
    }

    public ConversationStatus getStatus() {
        return status;
    }

    public void setStatus(ConversationStatus status) {
        this.status = status;
    }

    public boolean isClosed() {
        return status == ConversationStatus.CLOSE;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLastMessageSeq() {
        return lastMessageSeq;
    }

    public void setLastMessageSeq(int lastMessageSeq) {
        this.lastMessageSeq = lastMessageSeq;
    }

    public ItemBuffer getMessages() {
        return messages;
    }

    /** Dialogs are the same when their ids are. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Dialog && dialogId != null && dialogId.equals(((Dialog) other).dialogId);
    }

    @Override
    public int hashCode() {
        return dialogId == null ? 0 : dialogId.hashCode();
    }

    @Override
    public String toString() {
        return "Dialog{" + dialogId + " of " + conversationId + ", " + status + ", " + dialogType + "}";
    }
}
