// Stand-in for an obfuscated class of the Dynatrace mobile agent (the Dynatrace SDK is not served
// by the registry): the agent's entry points as app/util3/DynatraceTracker and
// CustomerNumberCollector call them. r starts the agent with a configuration and o stops it;
// e enters an action (named through the configuration's action-naming listener), m reports an
// error, j identifies the user, c applies privacy options, and f and d end the visit, forgetting
// the user. Starting it registers the agent's LifecycleTracker on the application (each screen's
// display is tracked from then on), and stopping it unregisters it. Every call is recorded in an
// in-memory log (the latest 200 lines); nothing is sent.
package p4;

import android.app.Application;

import app.config.k;
import app.config.u;
import app.lifecycle2.LifecycleTracker;
import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

public final class w_2 {
    private static final int KEPT = 200;
    private static final List<String> log = new ArrayList<>();
    private static k.Configuration configuration;
    private static u privacyOptions;
    private static String user;
    private static Application trackedApplication;
    private static LifecycleTracker lifecycleTracker;

    private w_2() {
    }

    public static synchronized void r(Application application, k.Configuration config) {
        configuration = config;
        stopLifecycleTracking();
        trackedApplication = application;
        lifecycleTracker = new LifecycleTracker();
        lifecycleTracker.register(application, AppConstants.measurementSource);
        record("start " + config.applicationId);
    }

    public static synchronized void o() {
        configuration = null;
        stopLifecycleTracking();
        record("stop");
    }

    private static void stopLifecycleTracking() {
        if (lifecycleTracker != null) {
            lifecycleTracker.unregister(trackedApplication);
            lifecycleTracker = null;
            trackedApplication = null;
        }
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
        return new q_2(action.b());
    }

    public static void m(String errorName, Throwable throwable) {
        record("error " + errorName + ": " + throwable);
    }

    public static synchronized void j(String userTag) {
        user = userTag;
        record("identify " + userTag);
    }

    public static synchronized void c(u options) {
        privacyOptions = options;
        record("privacy " + options);
    }

    public static synchronized void f() {
        user = null;
        record("end visit (f)");
    }

    public static synchronized void d() {
        user = null;
        record("end visit (d)");
    }

    public static synchronized boolean isStarted() {
        return configuration != null;
    }

    public static synchronized String getUser() {
        return user;
    }

    public static synchronized u getPrivacyOptions() {
        return privacyOptions;
    }

    public static List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    static void record(String line) {
        synchronized (log) {
            if (log.size() == KEPT) {
                log.remove(0);
            }
            log.add(line);
        }
    }
}
