// Stand-in for the chat SDK's base of a connection request (the SDK class is not in the project; the
// SDK is not served by any registry), written from messaging/ConversationRequest's calls: the app id
// (its id), the brand (account) id and the listener that hears whether initialisation succeeded.
package app.request;

import app.core.CoreListener;

public class BaseRequest {
    private final String id;
    private final String accountId;
    private final CoreListener listener;

    public BaseRequest(String id, String accountId, CoreListener listener) {
        this.id = id;
        this.accountId = accountId;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public CoreListener getListener() {
        return listener;
    }
}
