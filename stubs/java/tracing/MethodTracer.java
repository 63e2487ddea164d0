// Stand-in for the performance agent's start-up hook (its build-time instrumentation calls it
// first thing in Application.onCreate; the agent is not served by the registry): the agent's
// session begins at the application's creation, and the app start runs from there to the first
// activity's resume; it is then handed to the agent's AppStartActionObserver if the agent (p4.w_2)
// has been started, and dropped if not. It also keeps the activity last resumed, which the agent's
// window callback is installed on when the agent starts while it shows.
// Nothing is sent.
package tracing;

import android.app.Activity;
import android.app.Application;

import action.Action;
import app.flow2.FlowRequest;
import app.flow2.FlowSessionAdapter;
import app.flow2.FlowSessionFactoryImpl;
import app.lifecycle.ActivityLifecycleAdapter;
import app.measurement.MeasurementPoint;
import app.measurement.MeasurementPointProvider;
import app.state3.SessionInfo;

import java.lang.ref.WeakReference;
import config.AppConstants;
import p4.w_2;
import quabeLor.AppStartActionObserver;
import requests.CloseHandler;

public final class MethodTracer {
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    private MethodTracer() {
    }

    public static Activity currentActivity() {
        return resumed.get();
    }

    public static void onApplicationCreate(Application application) {
        SessionInfo.begin();
        MeasurementPointProvider points = new MeasurementPointProvider(AppConstants.measurementSource);
        MeasurementPoint createdAt = points.getMeasurementPoint();
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (resumed.get() == activity) resumed = new WeakReference<>(null);
            }
        });
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                application.unregisterActivityLifecycleCallbacks(this);
                if (w_2.isStarted()) {
                    reportAppStart(activity.getClass().getName(), createdAt, points.getMeasurementPoint());
                }
            }
        });
    }

    private static void reportAppStart(String activityName, MeasurementPoint start, MeasurementPoint end) {
        FlowSessionAdapter parent = (FlowSessionAdapter) new FlowSessionFactoryImpl().createSession("AppStart", start);
        FlowRequest session = new FlowRequest("AppStart", parent, new CloseHandler() {
            @Override
            public void onClose() {
                parent.close();
            }

            @Override
            public void onFinishClose() {
                parent.close();
            }
        });
        Action action = new Action(activityName, parent, session, start);
        action.end(end);
        new AppStartActionObserver().handle(action);
    }
}
