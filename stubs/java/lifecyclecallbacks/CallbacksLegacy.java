// Stand-in for the APM agent's activity callbacks before API 29 (the agent is not in the project
// and no registry serves it), written from the project's calls (app/lifecycle2/LifecycleTracker):
// tells the listener when an activity is created, started, resumed and destroyed.
package lifecyclecallbacks;

import android.app.Activity;
import android.os.Bundle;

import app.lifecycle.ActivityLifecycleAdapter;
import app.lifecycle2.TrackingListener;
import lifecyclestate.LifecycleState;

public class CallbacksLegacy extends ActivityLifecycleAdapter {

    public final TrackingListener listener;
    public final CallbackHelper helper;

    public CallbacksLegacy(TrackingListener listener, CallbackHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }

    protected void state(Activity activity, LifecycleState state) {
        listener.onStateChanged(activity, helper.nameOf(activity), state);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        state(activity, LifecycleState.ON_CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        state(activity, LifecycleState.ON_START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        state(activity, LifecycleState.ON_RESUME);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        listener.onDestroyed(activity);
    }
}
