/*
 * Serialises a DisplaySegment into an '&'-joined key=value string. The type, name, agent type,
 * action and parent ids, and the full marker as s0/t0 are always written. The pairs s1/t1 to s4/t4
 * appear only for non-null markers, and the foreground flag ends the string.
 */
package quabeLor;

import app.measurement.MeasurementPoint;
import util.Logger;

public class DisplaySegmentQueryBuilder {

    public StringBuilder buildQuery(DisplaySegment segment) {
        // getFullRange builds a fresh marker, so s0/t0 can always be written; the segment type
        // must be non-null because getCode is called on it.
        MeasurementPoint fullMarker = segment.getFullRange();
        MeasurementPoint startMarker = segment.getStartRange();
        MeasurementPoint createMarker = segment.getCreateRange();
        MeasurementPoint resumeMarker = segment.getResumeRange();
        MeasurementPoint endMarker = segment.getEndRange();
        StringBuilder queryBuilder = new StringBuilder();
        // write basic display action + section
        queryBuilder.append("et=");
        queryBuilder.append(segment.getSegmentType().getCode());
        queryBuilder.append("&");
        queryBuilder.append("na");
        queryBuilder.append("=");
        // Written unconditionally, unlike AppStartQueryBuilder, which checks getName first.
        queryBuilder.append(Logger.urlEncode(segment.getActionName()));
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
        queryBuilder.append(fullMarker.getSequenceNumber());
        queryBuilder.append("&");
        queryBuilder.append("t0");
        queryBuilder.append("=");
        queryBuilder.append(fullMarker.getTimestamp());
        // Each stage pair is independent: a missing marker drops both its s and t keys and leaves
        // a gap in the numbering. Example: a REDISPLAY segment with ON_START, ON_RESUME and an end
        // point writes s0/t0, s2/t2, s3/t3 and s4/t4, but no s1/t1.
        if (startMarker != null) {
            queryBuilder.append("&");
            queryBuilder.append("s1");
            queryBuilder.append("=");
            queryBuilder.append(startMarker.getSequenceNumber());
            queryBuilder.append("&");
            queryBuilder.append("t1");
            queryBuilder.append("=");
            queryBuilder.append(startMarker.getTimestamp());
        }
        if (createMarker != null) {
            queryBuilder.append("&");
            queryBuilder.append("s2");
            queryBuilder.append("=");
            queryBuilder.append(createMarker.getSequenceNumber());
            queryBuilder.append("&");
            queryBuilder.append("t2");
            queryBuilder.append("=");
            queryBuilder.append(createMarker.getTimestamp());
        }
        if (resumeMarker != null) {
            queryBuilder.append("&");
            queryBuilder.append("s3");
            queryBuilder.append("=");
            queryBuilder.append(resumeMarker.getSequenceNumber());
            queryBuilder.append("&");
            queryBuilder.append("t3");
            queryBuilder.append("=");
            queryBuilder.append(resumeMarker.getTimestamp());
        }
        if (endMarker != null) {
            queryBuilder.append("&");
            queryBuilder.append("s4");
            queryBuilder.append("=");
            queryBuilder.append(endMarker.getSequenceNumber());
            queryBuilder.append("&");
            queryBuilder.append("t4");
            queryBuilder.append("=");
            queryBuilder.append(endMarker.getTimestamp());
        }
        queryBuilder.append("&");
        queryBuilder.append("fw");
        queryBuilder.append("=");
        // Written as 1 or 0; DisplaySegmentFactory always sets foreground, so its segments give 1.
        queryBuilder.append(segment.isForeground() ? "1" : "0");

        return queryBuilder;
    }

}
