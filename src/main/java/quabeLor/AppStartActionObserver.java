/*
 * Reports a finished app-start action, but only while its parent flow session is still open.
 * handle may activate the Tracker singleton, builds a segment through the shared factory when
 * capture is enabled, queues that segment and the action's session with SegmentDispatcher, closes
 * the session, and finally flushes the parent. With no open parent, nothing is queued or flushed.
 */
package quabeLor;

import action.Action;
import action.ActionObserver;
import tracking.ActionSession;
import core.AnalyticsFlags;
import config.AppConfig;
import core.AppSettings;
import tracking.SegmentDispatcher;
import core.Tracker;
import app.flow2.FlowSession;
import util.Logger;

public class AppStartActionObserver implements ActionObserver {

    public static final String TAG = AppConfig.TAG + "AppStartActionObserverImpl";

    /**
     * One factory per observer, reused for every handled action.
     */
    public final AppStartSegmentFactory segmentFactory = new AppStartSegmentFactory();

    @Override
    public void handle(Action action) {
        FlowSession parent = action.getParentAction();
        // Only an existing parent that is still open gets reported; otherwise the action is
        // dropped.
        if (parent != null && parent.isOpen()) {
            // Activation runs unless the configuration sets trackerActivationDisabled, and it
            // happens before any segment is built.
            if (!AppSettings.getInstance().getConfiguration().trackerActivationDisabled) {
                Tracker tracker = Tracker.getInstance();
                // The null guard lets handling go on when no Tracker instance exists.
                if (tracker != null) {
                    tracker.activate();
                }
            }

            if (AnalyticsFlags.isCaptureEnabled()) {
                // create AppStart segment
                AppStartSegment appStartSegment = segmentFactory.createSegment(action, parent.getSettings(), parent.getRetryCount());
                SegmentDispatcher.addSegment(appStartSegment);
            }

            // The session is queued even when capture is off, and it is closed only after
            // SegmentDispatcher has been given it.
            ActionSession session = action.getSessionAction();
            SegmentDispatcher.addAction(session);
            session.close();

            // Flushed last, after the segment and the session have been queued.
            parent.flush();
        } else if (AppConfig.DEBUG) {
            Logger.verbose(TAG, "Parent action is not available anymore, discard action '" + action.getName() + "'");
        }
    }
}
