// Stand-in for the chat SDK's dialog entry of a conversation (the SDK class is not in the project;
// the SDK is not served by any registry), written from app.conversation.FetchConversationManager's
// calls: the id of one dialog whose messages a history fetch waits for.
package model;

public class Dialog2Messages {
    public final String dialogId;

    public Dialog2Messages(String dialogId) {
        this.dialogId = dialogId;
    }
}
