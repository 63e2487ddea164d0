// Stand-in for the chat SDK's conversation-subscription store contract (the SDK class is not in the
// project; the SDK is not served by any registry), written from the calls of
// app.messaging3.SubscribeExConversationsRequest and app.conversation.OpenSocketTask: the brand's
// connection, the subscription that the service gave a
// conversation, and whether it is subscribed. messaging.EngagementManager implements it.
package app.store;

import app.ams.AmsConnection;

public interface LocalStore {
    /** The brand's connection (its socket listener is registerSocket's); a store that keeps none has none. */
    default AmsConnection getConnection(String brandId) {
        return null;
    }

    void setSubscriptionId(String conversationId, String subscriptionId);

    void setSubscribed(String conversationId, boolean subscribed);
}
