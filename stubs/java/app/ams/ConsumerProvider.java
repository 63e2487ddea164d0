// Stand-in for the chat SDK's per-brand consumer store contract (the SDK class is not in the project;
// the SDK is not served by any registry), written from app/conversation's DataBaseTask and IdpTask:
// the brand's consumer is loaded, set once the identity provider named it, and removed when another
// takes its place; the last dialog id is kept. messaging.ConsumerDataManager implements it.
package app.ams;

public interface ConsumerProvider {
    void loadConsumers(String brandId);

    void setLastDialogId(String dialogId);

    void setConsumerId(String brandId, String consumerId);

    void removeConsumer(String consumerId);
}
