package app.events2;

/**
 * Tells the event queue how long the app has been in the background; the queue stops once that
 * passes the idle timeout. Activities are added as they start.
 */
public class BiometricAttributeRanges {

    public final ActivityTracker activities = new ActivityTracker();

    /** Time since the last activity went away, or -1 while one is alive (or none ever was). */
    public long getIdleMs() {
        return activities.getTimeSinceBackground();
    }
}
