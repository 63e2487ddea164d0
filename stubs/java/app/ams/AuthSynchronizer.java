// Stand-in for the chat SDK's authentication gate (the SDK class is not in the project; the SDK is
// not served by any registry), written from the project's calls: work that needs the brand's chat
// token goes ahead at once when the brand is authenticated; otherwise the caller starts the brand
// first.
package app.ams;

import app.core.Callback2;
import messaging.AccountRegistry;

public class AuthSynchronizer {
    private final AccountRegistry registry;
    private final String brandId;
    private final Callback2<Void, Exception> callback;

    public AuthSynchronizer(AccountRegistry registry, String brandId, Callback2<Void, Exception> callback) {
        this.registry = registry;
        this.brandId = brandId;
        this.callback = callback;
    }

    /** Runs the callback and returns true when the brand has its chat token; false, doing nothing, when not. */
    public boolean tryExecute() {
        String token = registry.getToken(brandId);
        if (token == null || token.isEmpty()) {
            return false;
        }
        callback.onSuccess(null);
        return true;
    }
}
