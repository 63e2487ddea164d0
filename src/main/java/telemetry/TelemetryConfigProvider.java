/*
 * Adapts a version tracker and a limit source into one BarcodeControllerResult, passing each call
 * to the matching collaborator.
 */
package telemetry;

import metrics.BarcodeControllerResult;
import app.version.AppVersionTracker;
import appinfo.AppVersion;
import version.BaseComposeFragment2;

public class TelemetryConfigProvider implements BarcodeControllerResult {

    public final AppVersionTracker dataStore;
    public final BaseComposeFragment2 limitProvider;

    public TelemetryConfigProvider(AppVersionTracker dataStore,
                                   BaseComposeFragment2 limitProvider) {
        this.dataStore = dataStore;
        this.limitProvider = limitProvider;
    }

    @Override
    public AppVersion getCurrentVersion() {
        // Forwarded on each call with no caching here, so the value is whatever the tracker
        // reports at that moment.
        return dataStore.currentVersion();
    }

    @Override
    public int getLimit() {
        return limitProvider.getLimit();
    }
}
