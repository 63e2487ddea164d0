package app.theme2;

import app.core.InitProperties;

/**
 * A request to SdkManager: the properties that the SDK is initialised or logged out with, the SDK
 * version and the host app's version (null when the host gives none).
 */
public class SdkRequest {
    private final InitProperties initProperties;
    private final String sdkVersion;
    private final String hostVersion;

    public SdkRequest(InitProperties initProperties, String sdkVersion, String hostVersion) {
        this.initProperties = initProperties;
        this.sdkVersion = sdkVersion;
        this.hostVersion = hostVersion;
    }

    public InitProperties getInitProperties() {
        return initProperties;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
