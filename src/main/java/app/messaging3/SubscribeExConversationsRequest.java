/*
 * Subscribes to updates for one conversation and records the server's subscription id in
 * LocalStore. getData sends the client id, version, since time, filters, conversation id and
 * limit, and asks for open, closed and locked conversations. On the response, the handler stores
 * the id and marks the conversation subscribed; an empty id only logs a warning.
 */
package app.messaging3;

import android.text.TextUtils;

import messaging2.BaseRequest;
import messaging2.SubscribeExConversations;

import app.store.LocalStore;
import survey.ConversationState;

import app.logging2.EvdeDexLog;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeExConversationsRequest extends BaseRequest<SubscribeExConversations.Response, SubscribeExConversationsRequest> {

    public LocalStore manager;
    /**
     * Defaults that are sent unless changed: version -1, a single empty filter and limit 0.
     */
    public long version = -1;
    public long sinceTime;
    public String[] filters = new String[]{""};
    public String conversationId;
    public int limit = 0;
    public String clientId;

    public SubscribeExConversationsRequest(LocalStore manager, long sinceTime, String conversationId, String brandId, String clientId) {
        super(brandId);

        this.manager = manager;
        this.sinceTime = sinceTime;
        this.conversationId = conversationId;
        this.clientId = clientId;
    }

    @Override
    public String getData() {
        // The state names come from the enum's name(), so renaming a constant changes what is
        // sent.
        String[] flags = {ConversationState.OPEN.name(), ConversationState.CLOSE.name(), ConversationState.LOCKED.name()};
        return new SubscribeExConversations(clientId, version, sinceTime, filters, conversationId, limit, flags).toJson(getRequestId());
    }

    @Override
    public String getRequestName() {
        return "SubscribeExConversationsRequest";
    }

    @Override
    public ResponseHandler<SubscribeExConversations.Response, SubscribeExConversationsRequest> getResponseHandler() {
        return new ResponseHandler<SubscribeExConversations.Response, SubscribeExConversationsRequest>() {
            @Override
            public boolean shouldNotify(SubscribeExConversations.Response response) {

                String id = ((SubscribeExConversations.Response.Body) response.getBody()).subscriptionId;

                // isEmpty covers both null and zero length. In that case neither the id nor the
                // subscribed flag is written, yet true is still returned.
                if (TextUtils.isEmpty(id)) {
                    EvdeDexLog.instance.warning("SubscribeExConversationsRequest", "No subscription Id! can't get updates!");
                    return true;
                }

                // Both calls are keyed by the conversation id given to the constructor.
                manager.setSubscriptionId(conversationId, id);
                manager.setSubscribed(conversationId, true);
                return true;
            }

            @Override
            public String getExpectedType() {
                return "cqm.SubscribeExConversationsResponse";
            }

            @Override
            public SubscribeExConversations.Response parse(JSONObject payload) throws JSONException {
                return new SubscribeExConversations.Response(payload);
            }
        };
    }


}
