// Stand-in for the chat SDK's per-brand sync store contract (the SDK class is not in the project;
// the SDK is not served by any registry), written from handler.conversation's calls: beside the
// brand's connection and conversation subscriptions (app.store.LocalStore), the brand that each
// conversation notification's subscription is for, when the last one came, whether the next needs
// a full sync, and whether an agent was assigned since. messaging.EngagementManager implements it.
package store;

public interface LocalStore extends app.store.LocalStore {
    boolean isFullSyncNeeded(String subscriptionId);

    String getBrandForConversation(String subscriptionId);

    long getLastNotificationTs(String brandId);

    void saveLastNotificationTs(String subscriptionId, long timestamp);

    boolean hasAgentAssignment(String brandId);

    void setAgentAssignment(String brandId, boolean assigned);
}
