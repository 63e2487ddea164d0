/*
 * Starts window listening for an application. With at least one provider it builds an installer
 * and an attacher and registers the attacher for activity lifecycle callbacks. unregister removes
 * the attacher and clears the field, so repeated calls do nothing. Windows already wrapped keep
 * their dispatcher after unregistering.
 */
package app.window;

import android.app.Activity;
import android.app.Application;

import java.util.List;

public class LifecycleRegistrar {
  public ActivityWindowAttacher activityCallbacks;

  public void register(Application application, Activity currentActivity, List<ListenerProvider> listenerProviders) {
    if (!listenerProviders.isEmpty()) {
      WindowCallbackInstaller callbackInstaller = new WindowCallbackInstaller(listenerProviders);
      activityCallbacks = ActivityWindowAttacher.create(callbackInstaller, currentActivity);
      application.registerActivityLifecycleCallbacks(activityCallbacks);
    }
  }

  public void unregister(Application application) {
    if (activityCallbacks != null) {
      application.unregisterActivityLifecycleCallbacks(activityCallbacks);
      activityCallbacks = null;
    }
  }
}
