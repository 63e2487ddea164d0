package app.events2;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ActivityTracker {

    public final CopyOnWriteArrayList<WeakReference<Activity>> activityRefs =
            new CopyOnWriteArrayList<WeakReference<Activity>>();
    public final AtomicLong lastBackgroundTime = new AtomicLong(-1);

    @SuppressWarnings("squid:S1751")
    public final void purgeFinishedActivities() {
        for (WeakReference<Activity> activityRef : activityRefs) {
            if (activityRef.get() == null) {
                if (activityRefs.remove(activityRef)) {
                    lastBackgroundTime.set(System.currentTimeMillis());
                }
            }
        }
    }

    public synchronized long getTimeSinceBackground() {
        if (getActivityCount() > 0) {
            return -1;
        }

        long myLastBackgroundTime = lastBackgroundTime.get();
        if (myLastBackgroundTime == -1) {
            return -1;
        }

        return System.currentTimeMillis() - myLastBackgroundTime;
    }

    public synchronized int getActivityCount() {
        purgeFinishedActivities();
        return activityRefs.size();
    }

}
