// Stand-in for the chat SDK's per-brand connection settings contract (the SDK class is not in the
// project; the SDK is not served by any registry), written from app.conversation's calls that can
// be met: the brand's messaging socket URL, the domain of one of its services, the certificate
// pinning keys of its hosts, its consumer's auth params, its connector and its connection cache. messaging.AccountRegistry implements it.
package app.store;

import java.util.List;

import app.ams.ConnectorInfo;
import app.auth.AuthParams;
import app.task.ConnectionCacheParams;

public interface AuthTokenStore {
    String getSocketUrl(String brandId);

    String getDomain(String brandId, String service);

    List<String> getHosts(String brandId);

    ConnectionCacheParams getConnectionCacheParams(String brandId);

    AuthParams getAuthParams(String brandId);

    ConnectorInfo getConnectorInfo(String brandId);
}
