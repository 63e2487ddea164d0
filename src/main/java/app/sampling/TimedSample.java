/*
 * Holds one sample's settings in final fields: start and end times, row and column counts, a size
 * limit, a SamplingPolicy and an enabled flag, all fixed at construction.
 */
package app.sampling;

import policy.SamplingPolicy;

public class TimedSample {
    public final long startTime;
    public final int rowCount;
    public final int columnCount;
    public final int sizeLimit;
    public final long endTime;
    public final SamplingPolicy policy;
    public final boolean enabled;

    /**
     * Arguments are stored as given, with no check that endTime follows startTime or that the
     * counts and limit are positive.
     */
    public TimedSample(long startTime, int rowCount, int columnCount, int sizeLimit, long endTime, SamplingPolicy policy, boolean enabled) {
        this.startTime = startTime;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.sizeLimit = sizeLimit;
        this.endTime = endTime;
        this.policy = policy;
        this.enabled = enabled;
    }
}
