/*
 * Request naming one conversation: the id passed in goes to BaseRequest and is kept as
 * conversationId, which getId returns, while the auth argument becomes displayName.
 */
package messaging;

import app.core.CoreListener;

import app.request.BaseRequest;

public class ConversationRequest extends BaseRequest {
    public final String conversationId;
    public String displayName;

    public ConversationRequest(final String accountId, final String auth, final String id,
                               final CoreListener callback) {
        super(id, accountId , callback);
        displayName = auth;
        conversationId = id;
    }

    @Override
    public String getId() {
        return conversationId;
    }

    public String getDisplayName() {
        return displayName;
    }

}
