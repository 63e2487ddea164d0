// Stand-in for the chat SDK's per-brand identity settings (the SDK class is not in the project; the
// SDK is not served by any registry), written from app/conversation/IdpTask's calls. It is the
// brand's connector record (ConnectorInfo, kept by messaging.AccountRegistry) seen by the identity
// step: the connector that the engagement gave (pid, also the connector that authenticated
// consumers use), whether the brand's consumer is unauthenticated and the credential of its auth
// params (token details); the identity step's completion is kept with its time.
package app.ams;

import app.auth.AuthParams;
import app.auth.AuthType;
import app.store.AuthTokenStore;

public class BrandSettings extends ConnectorInfo {

    /** The credential that the brand's auth params carry. */
    public static final class TokenDetails {
        private final String value;

        TokenDetails(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final AuthTokenStore store;
    private final String brandId;
    private volatile long idpCompletedAt;
    private volatile long idpCompletedInForegroundAt;

    public BrandSettings(AuthTokenStore store, String brandId) {
        this.store = store;
        this.brandId = brandId;
    }

    public String getPid() {
        return getConnectorId();
    }

    public String getAuthToken() {
        return getConnectorId();
    }

    public boolean isUnauthenticated() {
        AuthParams authParams = store.getAuthParams(brandId);
        return authParams != null && authParams.getAuthType() == AuthType.UN_AUTH;
    }

    /** Null when the brand has no auth params. */
    public TokenDetails getTokenDetails() {
        AuthParams authParams = store.getAuthParams(brandId);
        return authParams == null ? null : new TokenDetails(authParams.getToken());
    }

    public void onIdpCompleted() {
        idpCompletedAt = System.currentTimeMillis();
    }

    public void onIdpCompletedInForeground() {
        idpCompletedInForegroundAt = System.currentTimeMillis();
    }

    /** When the identity step last completed (0 before), and when it last did with the app in the foreground. */
    public long getIdpCompletedAt() {
        return idpCompletedAt;
    }

    public long getIdpCompletedInForegroundAt() {
        return idpCompletedInForegroundAt;
    }
}
