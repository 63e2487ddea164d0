// Stand-in for the chat SDK's dialog store contract as the connection tasks use it (the SDK class is
// not in the project; the SDK is not served by any registry), written from app/conversation's
// DataBaseTask and HandlePendingMessagesTask. messaging.ConversationsManager implements it.
package app.ams;

public interface ConnectionState {
    void loadDialogs(String brandId);

    Dialog2 getLatestDialog();

    void clearPendingDialogs(String brandId);
}
