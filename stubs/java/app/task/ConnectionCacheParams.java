// Stand-in for the chat SDK's per-brand connection cache (the SDK class is not in the project; the
// SDK is not served by any registry), written from app/conversation/ConfigurationFetcherTask and
// SiteSettingsFetcherTask: the minimum SDK versions that the CDN configuration and the site settings
// last named, kept for the brand by messaging.AccountRegistry.
package app.task;

public class ConnectionCacheParams {
    private volatile String minVersion;
    private volatile String siteMinVersion;

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getSiteMinVersion() {
        return siteMinVersion;
    }

    public void setSiteMinVersion(String siteMinVersion) {
        this.siteMinVersion = siteMinVersion;
    }
}
