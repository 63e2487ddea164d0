// Stand-in for the chat SDK's conversation repository contract (the SDK class is not in the
// project; the SDK is not served by any registry), written from app.command's calls: whether a
// dialog's conversation is open, and that conversation. messaging.ConversationsManager implements it.
package app.ams;

public interface ConversationRepository {
    boolean hasActiveConversation(String dialogId);

    Conversation getActiveConversation(String dialogId);
}
