// Stand-in for the chat SDK's initialisation properties, under the obfuscated name that the app
// calls it by (the SDK is not served by any registry): the brand (account) id, the app id, the
// monitoring parameters and the callback that zd.a_2.f reports to.
package s8;

public class k {
    private final String brandId;
    private final String appId;
    private final r monitoringParams;
    private final x8.c_2 callback;

    public k(String brandId, String appId, r monitoringParams, x8.c_2 callback) {
        this.brandId = brandId;
        this.appId = appId;
        this.monitoringParams = monitoringParams;
        this.callback = callback;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getAppId() {
        return appId;
    }

    public r getMonitoringParams() {
        return monitoringParams;
    }

    public x8.c_2 getCallback() {
        return callback;
    }
}
