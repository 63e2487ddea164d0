// Stand-in for the chat SDK's conversation refresh runner (the SDK class is not in the project; the
// SDK is not served by any registry), written from app/conversation/RefreshNotUpdatedConversationsTask:
// it has MarkPendingAsFailedTask's shape and work (the brand's action, run on the database executor).
package app.ams;

import app.store.LocalStore;

public class ConversationRefresher extends MarkPendingAsFailedTask {
    public ConversationRefresher(LocalStore connections, String brandId, Runnable action) {
        super(connections, brandId, action);
    }
}
