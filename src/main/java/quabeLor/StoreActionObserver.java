/*
 * Queues a lifecycle action with SegmentDispatcher when its parent flow session is open: a
 * DisplaySegment when capture is enabled, then the action's session, which is closed afterwards.
 * It does not flush the parent; LifecycleActionHandler does that after calling it.
 */
package quabeLor;

import tracking.ActionSession;
import core.AnalyticsFlags;
import config.AppConfig;
import tracking.SegmentDispatcher;
import app.flow2.FlowSession;
import lifecycle.LifecycleAction;
import lifecyclestate.LifecycleState;
import util.Logger;

public class StoreActionObserver {

    public static final String TAG = AppConfig.TAG + "StoreActionObserver";

    public void handle(LifecycleAction<LifecycleState> frameworkAction) {
        FlowSession parent = frameworkAction.getParentAction();
        // Requires an existing parent that is still open; otherwise the action is dropped and
        // logged only in debug builds.
        if (parent != null && parent.isOpen()) {
            if (AnalyticsFlags.isCaptureEnabled()) {
                // A new factory is made for each action; the parent's settings supply the session
                // start, and its retry count becomes the segment index.
                DisplaySegment segment = new DisplaySegmentFactory().createSegment(
                        frameworkAction, parent.getSettings(), parent.getRetryCount());
                SegmentDispatcher.addSegment(segment);
            }

            ActionSession session = frameworkAction.getSessionAction();
            // Queued even when capture is off, and closed only after being handed over.
            SegmentDispatcher.addAction(session);
            session.close();
        } else if (AppConfig.DEBUG) {
            Logger.verbose(TAG, "Parent action is not available anymore, discard lifecycle action '"
                            + frameworkAction.getName() + "'");
        }
    }
}
