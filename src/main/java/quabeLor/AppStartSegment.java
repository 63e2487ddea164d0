/*
 * Holds one app-start measurement as an immutable Segment subclass, assembled through the nested
 * chained builder. The constructor passes the name, the constant 15, the session, the index and
 * the foreground flag to Segment. It then fills inherited fields: the segment type, the start
 * sequence number and timestamp taken from the start range, the duration, and complete set to
 * true. buildEventData hands the segment to a fresh AppStartQueryBuilder to produce its query
 * string.
 */
package quabeLor;

import tracking.Segment;
import tracking.SegmentType;
import app.measurement.MeasurementPoint;
import app.state3.SessionInfo;
import util.Logger;

public class AppStartSegment extends Segment {
    /**
     * End marker; AppStartSegmentFactory stores it relative to the action's start, not the
     * session's.
     */
    public final MeasurementPoint endRange;

    public final boolean foreground;
    /**
     * Copy of the builder name passed through Logger.truncate with a limit of 250; Segment's
     * constructor receives the untruncated name.
     */
    public final String name;
    /**
     * Start marker; it is also the source of the inherited start sequence number and timestamp.
     */
    public final MeasurementPoint startRange;

    public String getName() {
        return this.name;
    }

    public MeasurementPoint getEndRange() {
        return this.endRange;
    }

    public boolean isForeground() {
        return this.foreground;
    }

    public MeasurementPoint getStartRange() {
        return this.startRange;
    }

    @Override
    public StringBuilder buildEventData() {
        return new AppStartQueryBuilder().buildQuery(this);
    }

    /**
     * Mutable staging object: each setter stores one value and returns this for chaining, and the
     * static getters let the segment constructor read the fields. Fields that are never set keep
     * Java defaults (null, false, 0).
     */
    public static class AppStartSegmentBuilder {
        public MeasurementPoint endRange;
        public boolean foreground;
        public long duration;
        public int index;
        public String name;
        public SessionInfo session;
        public MeasurementPoint startRange;
        public SegmentType segmentType;

        public static String getName(AppStartSegmentBuilder builder) {
            return builder.name;
        }

        public static SessionInfo getSession(AppStartSegmentBuilder builder) {
            return builder.session;
        }

        public static int getIndex(AppStartSegmentBuilder builder) {
            return builder.index;
        }

        public static boolean getForeground(AppStartSegmentBuilder builder) {
            return builder.foreground;
        }

        public static SegmentType getSegmentType(AppStartSegmentBuilder builder) {
            return builder.segmentType;
        }

        public static MeasurementPoint getStartRange(AppStartSegmentBuilder builder) {
            return builder.startRange;
        }

        public static long getDuration(AppStartSegmentBuilder builder) {
            return builder.duration;
        }

        public static MeasurementPoint getEndRange(AppStartSegmentBuilder builder) {
            return builder.endRange;
        }

        public AppStartSegmentBuilder setSession(SessionInfo session) {
            this.session = session;
            return this;
        }

        public AppStartSegmentBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public AppStartSegmentBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public AppStartSegmentBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AppStartSegmentBuilder setForeground(boolean foreground) {
            this.foreground = foreground;
            return this;
        }

        public AppStartSegmentBuilder setStartRange(MeasurementPoint startRange) {
            this.startRange = startRange;
            return this;
        }

        public AppStartSegmentBuilder setEndRange(MeasurementPoint endRange) {
            this.endRange = endRange;
            return this;
        }

        public AppStartSegmentBuilder setSegmentType(SegmentType segmentType) {
            this.segmentType = segmentType;
            return this;
        }

        /**
         * Creates a new segment on each call from the current field values, so one builder can
         * produce several segments.
         */
        public AppStartSegment build() {
            return new AppStartSegment(this);
        }
    }

    public AppStartSegment(AppStartSegmentBuilder builder) {
        super(AppStartSegmentBuilder.getName(builder), 15, AppStartSegmentBuilder.getSession(builder),
                AppStartSegmentBuilder.getIndex(builder), AppStartSegmentBuilder.getForeground(builder));
        this.name = Logger.truncate(AppStartSegmentBuilder.getName(builder), 250);
        this.segmentType = AppStartSegmentBuilder.getSegmentType(builder);
        // The start range must be set, because a null one throws NullPointerException here;
        // construction itself does not touch the end range.
        this.startSequenceNumber = AppStartSegmentBuilder.getStartRange(builder).getSequenceNumber();
        this.startTimestamp = AppStartSegmentBuilder.getStartRange(builder).getTimestamp();
        this.duration = AppStartSegmentBuilder.getDuration(builder);
        this.startRange = AppStartSegmentBuilder.getStartRange(builder);
        this.endRange = AppStartSegmentBuilder.getEndRange(builder);
        // Every AppStartSegment is marked complete as soon as it is constructed.
        this.complete = true;
        this.foreground = AppStartSegmentBuilder.getForeground(builder);
    }
}
