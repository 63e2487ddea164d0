// Stand-in for an obfuscated class of the Dynatrace mobile agent (the Dynatrace SDK is not served
// by the registry): the agent's entry points as app/util3/DynatraceTracker and
// CustomerNumberCollector call them. r starts the agent with a configuration and o stops it;
// e enters an action (named through the configuration's action-naming listener), m reports an
// error, j identifies the user, c applies privacy options, and f and d end the visit, forgetting
// the user. Starting it hands on to the app's agent runtime (app/agent/AgentRuntime), made from
// the configuration with the app's clock (telemetry/ClockProvider) and service locator
// (telemetry/TelemetryModule), gives it the server's configuration, installs the window callback
// that feeds each touch to the runtime's touch tracking on every activity (app/window; the one
// showing first), and
// registers the agent's LifecycleTracker (each screen's display is tracked from then on);
// stopping it tears them down (the runtime's crash handler gives uncaught exceptions back).
// Actions and errors go to the runtime's event dispatcher while the
// privacy options allow events; the user's tag and the privacy options go to the session
// (app/state3/SessionInfo), which the runtime's session provider reads.
package p4;

import android.app.Application;
import android.view.Window;

import app.agent.AgentRuntime;
import app.config.ConfigurationPublisher;
import app.config.ServerConfiguration;
import app.config.j;
import app.config.k;
import app.config.u;
import app.lifecycle2.LifecycleTracker;
import app.state3.SessionInfo;
import app.window.KeyEventListener;
import app.window.LifecycleRegistrar;
import app.window.ListenerProvider;
import app.window.TouchEventListener;
import adapters.Reporter;
import adapters.RequestTrackerAdapter;
import bridge.Bridge;
import common.SegmentType;
import config.AppConstants;
import legacy.LegacyServerConfigurationListener;
import metrics.SessionInformationMetrics;
import startup.BaseComposeFragment;
import telemetry.ClockProvider;
import telemetry.TelemetryModule;
import tracing.MethodTracer;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class w_2 {
    private static final String AGENT_VERSION = "8.0";
    private static k.Configuration configuration;
    private static Application trackedApplication;
    private static LifecycleTracker lifecycleTracker;
    private static LifecycleRegistrar windowCallbacks;

    private w_2() {
    }

    public static synchronized void r(Application application, k.Configuration config) {
        stop();
        configuration = config;
        trackedApplication = application;
        AgentRuntime.Lifecycle2.initialize(
                new BaseComposeFragment(config.beaconUrl, config.applicationId, AGENT_VERSION, true, true, 100),
                new ClockProvider().createClock(),
                new LegacyServerConfigurationListener() {
                },
                null,
                application,
                new TelemetryModule(application),
                new ConfigurationPublisher());
        AgentRuntime runtime = AgentRuntime.Lifecycle2.getInstance();
        runtime.getEventDispatcher().applyServerConfiguration(new ServerConfiguration());
        windowCallbacks = new LifecycleRegistrar();
        windowCallbacks.register(application, MethodTracer.currentActivity(), Collections.singletonList(touchesTo(runtime.getBridge())));
        lifecycleTracker = new LifecycleTracker();
        lifecycleTracker.register(application, AppConstants.measurementSource);
    }

    public static synchronized void o() {
        stop();
    }

    private static void stop() {
        configuration = null;
        if (trackedApplication != null) {
            lifecycleTracker.unregister(trackedApplication);
            windowCallbacks.unregister(trackedApplication);
            ((RequestTrackerAdapter) AgentRuntime.Lifecycle2.getInstance().getRequestTracker()).getCrashHandler().uninstall();
            AgentRuntime.Lifecycle2.tearDown();
            lifecycleTracker = null;
            windowCallbacks = null;
            trackedApplication = null;
        }
    }

    private static ListenerProvider touchesTo(Bridge bridge) {
        return new ListenerProvider() {
            @Override
            public TouchEventListener createTouchListener(Window window) {
                return event -> bridge.handleTouchEvent(window.getDecorView(), event);
            }

            @Override
            public KeyEventListener createKeyListener() {
                return null;
            }
        };
    }

    public static q_2 e(String actionName) {
        k.ActionNamer namer;
        synchronized (w_2.class) {
            namer = configuration == null ? null : configuration.actionNamer;
        }
        c0_2 action = new c0_2(actionName);
        if (namer != null) {
            namer.onActionEntered(action);
        }
        return new q_2(action.b(), now());
    }

    public static void m(String errorName, Throwable throwable) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("type", "error");
        error.put("name", errorName);
        error.put("reason", String.valueOf(throwable));
        Reporter reporter = reporter();
        SessionInformationMetrics session = reporter == null ? null : reporter.getSessionProvider().getSessionData();
        if (session != null && session.getEventApiEnabled()) {
            reporter.getRumEventDispatcher().sendSessionEvent(new JSONObject(error), session, new Object[0]);
        }
    }

    /** Sends a left action, timed from its entry, while the runtime runs and has a session. */
    static void leave(Map<String, Object> action, long start) {
        Reporter reporter = reporter();
        SessionInformationMetrics session = reporter == null ? null : reporter.getSessionProvider().getSessionData();
        if (session != null && session.getEventApiEnabled()) {
            reporter.getRumEventDispatcher().sendEventWithDuration(
                    new JSONObject(action), start, now() - start, session, true, new Object[0]);
        }
    }

    private static long now() {
        Reporter reporter = reporter();
        return reporter == null ? 0 : reporter.getEventSender().getTimeProvider().now();
    }

    private static Reporter reporter() {
        AgentRuntime runtime = AgentRuntime.Lifecycle2.getInstance();
        return runtime == null ? null : runtime.getReporter();
    }

    public static void j(String userTag) {
        SessionInfo.current().userId = userTag;
    }

    /** Crash reports need the crash-reporting opt-in (g); events, the user-behaviour level. */
    public static void c(u options) {
        Set<SegmentType> allowed = EnumSet.noneOf(SegmentType.class);
        if (options.getOptInG()) allowed.add(SegmentType.CRASH);
        if (options.getDataCollectionLevel() == j.USER_BEHAVIOR) allowed.add(SegmentType.EVENT_API);
        SessionInfo.current().applySettings(new SessionInfo.Settings(allowed));
    }

    public static void f() {
        SessionInfo.current().userId = null;
    }

    public static void d() {
        SessionInfo.current().userId = null;
    }

    public static synchronized boolean isStarted() {
        return configuration != null;
    }
}
