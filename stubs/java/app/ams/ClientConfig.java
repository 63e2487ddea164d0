// Stand-in for the chat SDK's conversation store contract as the connection tasks use it (the SDK
// class is not in the project; the SDK is not served by any registry), written from
// app/conversation/HandlePendingMessagesTask; it is the conversation store that
// app.task.ConnectionController hands app/conversation/DataBaseTask. messaging.ConversationsManager implements it.
package app.ams;

public interface ClientConfig extends ConversationProvider {
    void clearPendingConversations(String brandId);

    void refreshConversations(String brandId);
}
