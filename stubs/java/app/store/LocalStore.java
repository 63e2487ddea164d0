// Stand-in for the chat SDK's conversation-subscription store contract (the SDK class is not in the
// project; the SDK is not served by any registry), written from the calls of
// app.messaging3.SubscribeExConversationsRequest: the subscription that the service gave a
// conversation, and whether it is subscribed. messaging.EngagementManager implements it.
package app.store;

public interface LocalStore {
    void setSubscriptionId(String conversationId, String subscriptionId);

    void setSubscribed(String conversationId, boolean subscribed);
}
