// Stand-in for the APM agent's screen lifecycle listener (the agent is not in the project and no
// registry serves it), written from the project's calls (app/lifecycle2/LifecycleTracker,
// app/flow2/FlowHandler, app/flow2/FlowTask): a screen's display is one lifecycle action, opened
// (with its session and task, through the FlowHandler) when the activity is created or started,
// given the point of each state it reaches, and ended when it resumes; the closed action goes to
// the LifecycleActionHandler, and its session is closed after it.
package app.lifecycle2;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

import actions.ActionDispatcher;
import app.flow2.FlowHandler;
import app.flow2.FlowSessionAdapter;
import app.flow2.FlowTask;
import app.measurement.MeasurementPoint;
import app.measurement.MeasurementPointProvider;
import lifecycle.LifecycleAction;
import lifecyclestate.LifecycleState;
import quabeLor.LifecycleActionHandler;
import quabeLor.StoreActionObserver;

public class TrackingListener {

    public final ActionDispatcher actionDispatcher;
    public final LifecycleActionHandler lifecycleActionHandler;
    public final StoreActionObserver storeActionObserver;
    public final MeasurementPointProvider measurementPointProvider;
    public final FlowHandler flowHandler;

    private final Map<Activity, LifecycleAction<LifecycleState>> running = new WeakHashMap<>();

    public TrackingListener(ActionDispatcher actionDispatcher, LifecycleActionHandler lifecycleActionHandler,
                            StoreActionObserver storeActionObserver, MeasurementPointProvider measurementPointProvider,
                            FlowHandler flowHandler) {
        this.actionDispatcher = actionDispatcher;
        this.lifecycleActionHandler = lifecycleActionHandler;
        this.storeActionObserver = storeActionObserver;
        this.measurementPointProvider = measurementPointProvider;
        this.flowHandler = flowHandler;
    }

    public void onStateChanged(Activity activity, String name, LifecycleState state) {
        MeasurementPoint point = measurementPointProvider.getMeasurementPoint();
        LifecycleAction<LifecycleState> action;
        synchronized (this) {
            action = running.get(activity);
            if (action == null) {
                // A resume with no create or start before it (back from a pause) is no display.
                if (state == LifecycleState.ON_RESUME) {
                    return;
                }
                FlowSessionAdapter session = flowHandler.open(name, point);
                action = new LifecycleAction<>(name, session, new FlowTask(name, session), point);
                running.put(activity, action);
                flowHandler.dispatch(action, session, this);
            }
            action.record(state, point);
            if (state != LifecycleState.ON_RESUME) {
                return;
            }
            running.remove(activity);
        }
        action.end(point);
        action.getTask().leave(false);
    }

    public synchronized void onDestroyed(Activity activity) {
        running.remove(activity);
    }

    public void onClosed(LifecycleAction<LifecycleState> action) {
        lifecycleActionHandler.handle(action);
        action.getParentAction().close();
    }
}
