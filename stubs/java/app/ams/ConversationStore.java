// Stand-in for the chat SDK's message-store contract (the SDK class is not in the project; the SDK
// is not served by any registry), written from the members that app.ams.MessageStore implements:
// load a dialog's or brand's messages, follow them with a listener, clear the unread ones, and
// drop the Quarara and quick-reply rows, and read a participant's profile and the quick replies.
package app.ams;

import java.util.ArrayList;

import app.database.DataBaseCommand;

public interface ConversationStore {
    DataBaseCommand<ArrayList<ChatItem>> loadMessages(MessageStore.QueryType type, String id, int limit, long to, long from);

    void clearUnreadMessages(String brandId);

    void attachListener(MessageStore.MessageListener listener, MessageStore.QueryType type, String id);

    boolean hasListener();

    void detachListener();

    void removeQuaraRaMessages();

    void resetQuickReplies();

    String getConsumerId(String brandId);

    DialogInfo getDialogInfo(String originatorId);

    QuickRepliesState getQuickReplies(String brandId);
}
