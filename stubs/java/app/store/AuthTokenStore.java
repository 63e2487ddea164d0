// Stand-in for the chat SDK's per-brand connection settings contract (the SDK class is not in the
// project; the SDK is not served by any registry), written from app.conversation's calls that can
// be met: the brand's messaging socket URL. messaging.AccountRegistry implements it.
package app.store;

public interface AuthTokenStore {
    String getSocketUrl(String brandId);
}
