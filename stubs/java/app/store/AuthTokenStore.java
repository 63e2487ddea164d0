// Stand-in for the chat SDK's per-brand connection settings contract (the SDK class is not in the
// project; the SDK is not served by any registry), written from app.conversation's calls that can
// be met: the brand's messaging socket URL, the domain of one of its services, the certificate
// pinning keys of its hosts, its consumer's auth params, its connector and identity settings, its auto-messages setting, its chat token, its connection cache and the client properties sent on its socket. messaging.AccountRegistry implements it.
package app.store;

import java.util.List;

import app.ams.BrandSettings;
import app.ams.ConnectorInfo;
import app.auth.AuthParams;
import app.task.AutoMessagesConfig;
import app.task.ConnectionCacheParams;

public interface AuthTokenStore {
    String getSocketUrl(String brandId);

    String getDomain(String brandId, String service);

    List<String> getHosts(String brandId);

    ConnectionCacheParams getConnectionCacheParams(String brandId);

    AuthParams getAuthParams(String brandId);

    ConnectorInfo getConnectorInfo(String brandId);

    /** The brand's identity settings: its connector record as the identity step reads it. */
    BrandSettings getBrandSettings(String brandId);

    /** Whether the tag service turned the brand's auto messages on. */
    AutoMessagesConfig getAutoMessagesConfig(String brandId);

    /** The brand's chat token (a JWT), sent when its socket opens. */
    String getJwt(String brandId);

    /** What the app tells the chat service of itself when a socket opens. */
    ClientProperties getClientProperties();

    /** The certificate pinning keys of the brand's hosts (getHosts under the name the identity step uses). */
    default List<String> getAdvertisingIds(String brandId) {
        return getHosts(brandId);
    }

    default String getServiceUrl(String brandId, String service) {
        return getDomain(brandId, service);
    }
}
