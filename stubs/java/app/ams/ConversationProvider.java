// Stand-in for the chat SDK's conversation loading contract (the SDK class is not in the project; the
// SDK is not served by any registry), written from app/conversation/DataBaseTask.
// messaging.ConversationsManager implements it.
package app.ams;

public interface ConversationProvider {
    void loadConversations(String brandId);
}
