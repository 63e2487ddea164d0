package app.core;

import callbacks.InitCallback;

/**
 * What MessagingSdk is initialised with: the brand (account) id, the app key (the host app's id),
 * the callback that hears the outcome, and the monitoring options, whose config is the app install
 * id that monitoring starts with. Monitoring is on when options are given.
 */
public class InitProperties {
    private final String brandId;
    private final String appKey;
    private InitCallback initCallback;
    private MonitoringOptions monitoringOptions;

    public InitProperties(String brandId, String appKey, InitCallback initCallback) {
        this.brandId = brandId;
        this.appKey = appKey;
        this.initCallback = initCallback;
    }

    /** Valid when there are properties with both a brand id and an app key. */
    public static boolean isValid(InitProperties properties) {
        return properties != null && !isEmpty(properties.brandId) && !isEmpty(properties.appKey);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public String getBrandId() {
        return brandId;
    }

    public String getAppKey() {
        return appKey;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public boolean isMonitoringEnabled() {
        return monitoringOptions != null;
    }

    public MonitoringOptions getMonitoringOptions() {
        return monitoringOptions;
    }

    public InitProperties setMonitoringOptions(MonitoringOptions monitoringOptions) {
        this.monitoringOptions = monitoringOptions;
        return this;
    }

    /** Called once the brand id is stored: the properties need nothing more before the request. */
    public void prepare() {
    }

    /** Monitoring's start options: the app install id that engagement requests are made for. */
    public static class MonitoringOptions {
        private final String config;

        public MonitoringOptions(String config) {
            this.config = config;
        }

        public String getConfig() {
            return config;
        }
    }
}
