/*
 * Serialises an AppStartSegment into an '&'-joined key=value string: event type, an optional name,
 * agent type, action and parent ids, the start and end markers as sequence/timestamp pairs, and a
 * foreground flag. AppStartSegment.buildEventData calls it once per segment.
 */
package quabeLor;

import app.measurement.MeasurementPoint;
import util.Logger;

public class AppStartQueryBuilder {

    public StringBuilder buildQuery(AppStartSegment segment) {
        // Both markers are dereferenced below without checks, so the segment must carry non-null
        // start and end ranges.
        MeasurementPoint firstStartMarker = segment.getStartRange();
        MeasurementPoint lastStartMarker = segment.getEndRange();
        StringBuilder queryBuilder = new StringBuilder();
        // write start section action + segment
        queryBuilder.append("et=");
        queryBuilder.append(segment.getSegmentType().getCode());
        String name = segment.getName();
        // The na pair is written only when getName is non-null; its value is getActionName,
        // URL-encoded through Logger.
        if (name != null) {
            queryBuilder.append("&");
            queryBuilder.append("na");
            queryBuilder.append("=");
            queryBuilder.append(Logger.urlEncode(segment.getActionName()));
        }
        queryBuilder.append("&");
        queryBuilder.append("it");
        queryBuilder.append("=");
        queryBuilder.append(Logger.getAgentType());
        queryBuilder.append("&");
        queryBuilder.append("ca");
        queryBuilder.append("=");
        queryBuilder.append(segment.getActionId());
        queryBuilder.append("&");
        queryBuilder.append("pa");
        queryBuilder.append("=");
        queryBuilder.append(segment.getParentActionId());
        queryBuilder.append("&");
        queryBuilder.append("s0");
        queryBuilder.append("=");
        // Start marker as s0/t0. For segments from AppStartSegmentFactory, t0 counts from session
        // start, while t1 below counts from the action's own start.
        queryBuilder.append(firstStartMarker.getSequenceNumber());
        queryBuilder.append("&");
        queryBuilder.append("t0");
        queryBuilder.append("=");
        queryBuilder.append(firstStartMarker.getTimestamp());
        queryBuilder.append("&");
        queryBuilder.append("s1");
        queryBuilder.append("=");
        queryBuilder.append(lastStartMarker.getSequenceNumber());
        queryBuilder.append("&");
        queryBuilder.append("t1");
        queryBuilder.append("=");
        queryBuilder.append(lastStartMarker.getTimestamp());
        queryBuilder.append("&");
        queryBuilder.append("fw");
        queryBuilder.append("=");
        // Written as 1 or 0, and factory-built segments always give 1. The result has no trailing
        // separator, for example ...&s1=9&t1=90&fw=1.
        queryBuilder.append(segment.isForeground() ? "1" : "0");

        return queryBuilder;
    }

}
