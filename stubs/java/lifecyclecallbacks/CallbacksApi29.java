// Stand-in for the APM agent's activity callbacks from API 29 (the agent is not in the project and
// no registry serves it), written from the project's calls (app/lifecycle2/LifecycleTracker): the
// same as CallbacksLegacy, but timed by the callbacks that API 29 adds, before the activity's own
// create and start and after its resume.
package lifecyclecallbacks;

import android.app.Activity;
import android.os.Bundle;

import app.lifecycle2.TrackingListener;
import lifecyclestate.LifecycleState;

public class CallbacksApi29 extends CallbacksLegacy {

    public CallbacksApi29(TrackingListener listener, CallbackHelper helper) {
        super(listener, helper);
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        state(activity, LifecycleState.ON_CREATE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
        state(activity, LifecycleState.ON_START);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        state(activity, LifecycleState.ON_RESUME);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }
}
