/*
 * Turns an app-start action into an AppStartSegment. The start and end markers are re-based, the
 * name is simplified, the parent's timeout becomes the duration and the retry count becomes the
 * index; every segment is marked foreground.
 */
package quabeLor;

import action.Action;
import config.AppConfig;
import tracking.SegmentType;
import app.measurement.MeasurementPoint;
import app.lifecycle2.ClassNameSimplifier;
import app.state3.SessionInfo;
import util.Logger;

public class AppStartSegmentFactory {

    public static final String TAG = AppConfig.TAG + "AppStartSegmentFactory";

    public AppStartSegment createSegment(Action action, SessionInfo settings, int retryCount) {
        if (AppConfig.DEBUG) {
            Logger.verbose(TAG, "captured AppStart action: " + action);
        }

        // re-base measurement point to session
        long sessionStart = settings.getSessionStartTime();
        long firstStart = action.getStartPoint().getTimestamp();
        // Example: a session start of 1000 and an action start of (1120, seq 5) give (120, 5); an
        // end point at 1210 is re-based against 1120, giving 90.
        MeasurementPoint startMarker = rebaseRange(sessionStart, action.getStartPoint());

        String name;
        // A null name stays null, so the query builder omits na.
        if (action.getName() != null) {
            name = new ClassNameSimplifier().encode(action.getName());
        } else {
            name = null;
        }

        AppStartSegment segment = new AppStartSegment.AppStartSegmentBuilder()
                .setName(name)
                .setSession(settings)
                .setIndex(retryCount)
                .setDuration(action.getParentAction() != null ? action.getParentAction().getTimeoutMillis() : 0)
                .setSegmentType(SegmentType.APP_START)
                .setStartRange(startMarker)
                .setEndRange(rebaseRange(firstStart, action.getEndPoint()))
                .setForeground(true)
                .build();

        return segment;
    }

    /**
     * Subtracts the base from the timestamp and keeps the sequence number; a null marker yields
     * null instead of throwing.
     */
    public final MeasurementPoint rebaseRange(long sessionStart, MeasurementPoint marker) {
        if (marker == null) {
            return null;
        }

        return new MeasurementPoint(marker.getTimestamp() - sessionStart, marker.getSequenceNumber());
    }

}
