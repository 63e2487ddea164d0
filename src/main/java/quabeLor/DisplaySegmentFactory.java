/*
 * Turns a lifecycle action into a DisplaySegment. It reads the action's state-to-marker map and
 * its start and end points while holding the action's monitor. The full marker is re-based against
 * session start and the stage markers against the action start, and the type is DISPLAY or
 * REDISPLAY depending on whether ON_CREATE was recorded.
 */
package quabeLor;

import config.AppConfig;
import tracking.SegmentType;
import app.flow2.StringEncoder;
import java.util.Map;
import lifecycle.LifecycleAction;
import lifecyclestate.LifecycleState;
import app.measurement.MeasurementPoint;
import app.lifecycle2.ClassNameSimplifier;
import app.state3.SessionInfo;
import util.Logger;

public class DisplaySegmentFactory {

    public static final String TAG = AppConfig.TAG + "DisplaySegmentFactory";

    public DisplaySegment createSegment(LifecycleAction<LifecycleState> action, SessionInfo settings,
                                        int retryCount) {
        // All reads from the action happen under one lock; this excludes only other code that
        // synchronizes on the same action object.
        synchronized (action) {
            if (AppConfig.DEBUG) {
                Logger.verbose(TAG, "captured lifecycle action: " + action);
            }

            // re-base measurement point to session
            Map<LifecycleState, MeasurementPoint> lastRanges = action.getStateRanges();
            long sessionStart = settings.getSessionStartTime();
            long firstStart = action.getStartPoint().getTimestamp();

            MeasurementPoint fullMarker = rebaseRange(sessionStart, action.getStartPoint());

            StringEncoder nameEncoder = new ClassNameSimplifier();

            // Example: a map with ON_START and ON_RESUME but no ON_CREATE key gives type REDISPLAY
            // and a null start range, so the query omits s1/t1.
            DisplaySegment.DisplaySegmentBuilder segmentBuilder =
                    new DisplaySegment.DisplaySegmentBuilder()
                            .setName(nameEncoder.encode(action.getName()))
                            .setSession(settings)
                            .setIndex(retryCount)
                            .setDuration(action.getParentAction() != null ? action.getParentAction().getTimeoutMillis() : 0)
                            .setSegmentType(
                                    lastRanges.containsKey(LifecycleState.ON_CREATE) ?
                                            SegmentType.DISPLAY :
                                            SegmentType.REDISPLAY)
                            .setFullRange(fullMarker)
                            .setStartRange(rebaseRange(firstStart, lastRanges.get(LifecycleState.ON_CREATE)))
                            .setCreateRange(rebaseRange(firstStart, lastRanges.get(LifecycleState.ON_START)))
                            .setResumeRange(rebaseRange(firstStart, lastRanges.get(LifecycleState.ON_RESUME)))
                            .setEndRange(rebaseRange(firstStart, action.getEndPoint()))
                            .setForeground(true);

            return segmentBuilder.build();
        }
    }

    /**
     * Static helper: the timestamp minus the base, with the sequence number kept. A null input
     * gives null, which is how unrecorded lifecycle states stay absent.
     */
    public static MeasurementPoint rebaseRange(long sessionStart, MeasurementPoint marker) {
        if (marker != null) {
            return new MeasurementPoint(marker.getTimestamp() - sessionStart,
                    marker.getSequenceNumber());
        }

        return null;
    }
}
