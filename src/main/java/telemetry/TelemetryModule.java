/*
 * Service locator backed by an Android context, handing out the session provider, event logger and
 * data store. Each getter builds new objects on every call, so callers that need one shared
 * instance must keep their own.
 */
package telemetry;

import android.content.Context;

import app.agent.EventLogger;
import app.agent.ServiceLocator;
import app.agent.SessionProvider;
import metrics.BarcodeControllerResult;
import app.version.AppVersionTracker;
import version.BaseComposeFragment2;

public class TelemetryModule implements ServiceLocator {
    public final Context context;

    public TelemetryModule(Context context) {
        this.context = context;
    }

    @Override
    public SessionProvider getSessionProvider() {
        return new DefaultConfigProvider();
    }

    @Override
    public EventLogger getEventLogger() {
        // The method reference adapts EventLogSink.logEvent to the EventLogger interface, and no
        // object is built per event.
        return eventlog.EventLogSink::logEvent;
    }

    @Override
    public BarcodeControllerResult getDataStore() {
        // A new mapper, tracker and limit source are created per call, all tied to the context
        // given at construction.
        versionfile.AccountItemMapper versionFileAdapter = new versionfile.AccountItemMapper();
        var appVersionTracker = new AppVersionTracker(context, versionFileAdapter);
        var limitProvider = BaseComposeFragment2.create(context);
        return new TelemetryConfigProvider(appVersionTracker, limitProvider);
    }
}
