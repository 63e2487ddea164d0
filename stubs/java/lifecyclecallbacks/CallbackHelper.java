// Stand-in for the APM agent's callback helper (the agent is not in the project and no registry
// serves it), written from the project's calls (app/lifecycle2/LifecycleTracker): gives the name
// that an activity's display is tracked under, its class name.
package lifecyclecallbacks;

import android.app.Activity;

public class CallbackHelper {

    public String nameOf(Activity activity) {
        return activity.getClass().getName();
    }
}
