/*
 * Holds one screen-display measurement as an immutable Segment subclass built through the nested
 * chained builder. Apart from the full range, which sets the inherited start sequence number and
 * timestamp, it keeps up to four optional markers for lifecycle stages and the end. The
 * constructor forwards the name, the constant 15, the session, the index and the foreground flag
 * to Segment, then fills the type, duration and complete fields. buildEventData passes the segment
 * to DisplaySegmentQueryBuilder, which writes each non-null marker as a numbered s/t pair.
 */
package quabeLor;

import tracking.Segment;
import tracking.SegmentType;
import app.measurement.MeasurementPoint;
import app.state3.SessionInfo;

public class DisplaySegment extends Segment {
    /**
     * End marker, written as s4/t4; it may be null.
     */
    public final MeasurementPoint endRange;
    /**
     * Written as s2/t2; DisplaySegmentFactory fills it from the ON_START state, not ON_CREATE.
     */
    public final MeasurementPoint createRange;
    /**
     * Written as s3/t3; filled from the ON_RESUME state, and null when that state was not
     * recorded.
     */
    public final MeasurementPoint resumeRange;

    /**
     * Stored here as well as passed to Segment; isForeground reads this copy.
     */
    public final boolean foreground;
    /**
     * Written as s1/t1; DisplaySegmentFactory fills it from the ON_CREATE state.
     */
    public final MeasurementPoint startRange;

    public DisplaySegment(DisplaySegmentBuilder builder) {
        super(DisplaySegmentBuilder.getName(builder), 15, DisplaySegmentBuilder.getSession(builder),
                DisplaySegmentBuilder.getIndex(builder),
                DisplaySegmentBuilder.getForeground(builder));
        this.segmentType = DisplaySegmentBuilder.getSegmentType(builder);
        // The full range is required, because a null one throws NullPointerException. The
        // builder's fullRange object is not kept; only its sequence number and timestamp are.
        this.startSequenceNumber = DisplaySegmentBuilder.getFullRange(builder).getSequenceNumber();
        this.startTimestamp = DisplaySegmentBuilder.getFullRange(builder).getTimestamp();
        this.duration = DisplaySegmentBuilder.getDuration(builder);
        this.startRange = DisplaySegmentBuilder.getStartRange(builder);
        this.createRange = DisplaySegmentBuilder.getCreateRange(builder);
        this.resumeRange = DisplaySegmentBuilder.getResumeRange(builder);
        this.endRange = DisplaySegmentBuilder.getEndRange(builder);
        // Every display segment is complete from construction.
        this.complete = true;
        this.foreground = DisplaySegmentBuilder.getForeground(builder);
    }

    /**
     * Adds nothing to Segment's getIndex; it only delegates.
     */
    @Override
    public int getIndex() {
        return super.getIndex();
    }

    /**
     * Builds a new marker on each call from the inherited getStartTime and the stored start
     * sequence number, so callers never share one instance.
     */
    public MeasurementPoint getFullRange() {
        return new MeasurementPoint(getStartTime(), this.startSequenceNumber);
    }

    public MeasurementPoint getStartRange() {
        return this.startRange;
    }

    public MeasurementPoint getEndRange() {
        return this.endRange;
    }

    public boolean isForeground() {
        return this.foreground;
    }

    public MeasurementPoint getCreateRange() {
        return this.createRange;
    }

    public MeasurementPoint getResumeRange() {
        return this.resumeRange;
    }

    @Override
    public StringBuilder buildEventData() {
        return new DisplaySegmentQueryBuilder().buildQuery(this);
    }

    /**
     * Mutable staging object: setters return this for chaining, and static getters expose the
     * fields to the DisplaySegment constructor. Fields that are never set keep Java defaults, so
     * an unset marker arrives as null and an unset duration as 0.
     */
    public static class DisplaySegmentBuilder {
        public MeasurementPoint createRange;
        public MeasurementPoint endRange;
        /**
         * The only marker that must be set; the constructor dereferences it.
         */
        public MeasurementPoint fullRange;
        public boolean foreground;
        public long duration;
        public int index;
        public String name;
        public MeasurementPoint resumeRange;
        public SessionInfo session;
        public MeasurementPoint startRange;
        public SegmentType segmentType;

        public static String getName(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.name;
        }

        public static SessionInfo getSession(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.session;
        }

        public static int getIndex(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.index;
        }

        public static boolean getForeground(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.foreground;
        }

        public static SegmentType getSegmentType(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.segmentType;
        }

        public static MeasurementPoint getFullRange(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.fullRange;
        }

        public static long getDuration(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.duration;
        }

        public static MeasurementPoint getStartRange(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.startRange;
        }

        public static MeasurementPoint getCreateRange(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.createRange;
        }

        public static MeasurementPoint getResumeRange(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.resumeRange;
        }

        public DisplaySegmentBuilder setFullRange(MeasurementPoint fullRange) {
            this.fullRange = fullRange;
            return this;
        }

        public DisplaySegmentBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public DisplaySegmentBuilder setSession(SessionInfo session) {
            this.session = session;
            return this;
        }

        public DisplaySegmentBuilder setStartRange(MeasurementPoint startRange) {
            this.startRange = startRange;
            return this;
        }

        public DisplaySegmentBuilder setCreateRange(MeasurementPoint createRange) {
            this.createRange = createRange;
            return this;
        }

        public DisplaySegmentBuilder setResumeRange(MeasurementPoint resumeRange) {
            this.resumeRange = resumeRange;
            return this;
        }

        public DisplaySegmentBuilder setEndRange(MeasurementPoint endRange) {
            this.endRange = endRange;
            return this;
        }

        public static MeasurementPoint getEndRange(DisplaySegmentBuilder displaySegmentBuilder) {
            return displaySegmentBuilder.endRange;
        }

        public DisplaySegmentBuilder setSegmentType(SegmentType segmentType) {
            this.segmentType = segmentType;
            return this;
        }

        public DisplaySegmentBuilder setForeground(boolean foreground) {
            this.foreground = foreground;
            return this;
        }

        public DisplaySegmentBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public DisplaySegmentBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * Returns a new segment on each call, reading the builder's fields at that moment.
         */
        public DisplaySegment build() {
            return new DisplaySegment(this);
        }
    }
}
