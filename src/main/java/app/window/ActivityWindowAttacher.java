/*
 * Installs the window callback dispatcher on each activity window once and tracks handled
 * activities by identity hash. An activity is attached when the attacher is created for the
 * current activity and on every resume. The set turns repeat attempts into no-ops until the
 * activity is destroyed and its entry removed.
 */
package app.window;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityWindowAttacher implements Application.ActivityLifecycleCallbacks {
  public final WindowCallbackInstaller callbackInstaller;
  /**
   * Identity hashes of activities whose windows are already wrapped. Installing twice would nest
   * one dispatcher inside another and deliver each event to two sets of listeners.
   */
  public final Set<Integer> attachedActivities = new HashSet<>();

  public ActivityWindowAttacher(WindowCallbackInstaller callbackInstaller) {
    this.callbackInstaller = callbackInstaller;
  }

  /**
   * The current activity is attached at once because it may already be resumed, and then it would
   * not reach onActivityResumed until its next resume.
   */
  public static ActivityWindowAttacher create(WindowCallbackInstaller callbackInstaller, Activity currentActivity) {
    ActivityWindowAttacher attacher = new ActivityWindowAttacher(callbackInstaller);

    if (currentActivity != null) {
      attacher.attachTo(currentActivity);
    }

    return attacher;
  }

  public final int identityHash(Activity activity) {
    return System.identityHashCode(activity);
  }

  public final void attachTo(Activity activity) {
    int id = identityHash(activity);

    if (!attachedActivities.contains(id)) {
      callbackInstaller.install(activity.getWindow());
      attachedActivities.add(id);
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle frozenState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    attachedActivities.remove(identityHash(activity));
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // Resume is the attach point for activities that appear after registration; the set stops
    // later resumes of the same activity from wrapping again.
    attachTo(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }
}
