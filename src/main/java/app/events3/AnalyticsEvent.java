/*
 * Base for queued analytics events. Each event carries a creation time, its source and a required
 * bitmask. accept checks the event against a SessionContext and builds its payload only when the
 * event is kept. Subclasses supply buildPayload and may override computeMask or isImmediate.
 * getPayload only returns a value after accept has stored a non-null payload; otherwise it throws.
 */
package app.events3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events2.AccountTransactions;
import app.events2.QueryParams;
import app.events2.SessionContext;

public abstract class AnalyticsEvent {
    public final long timestamp;
    public final long mask;
    @Nullable
    public String payload = null;
    @NonNull
    public final AccountTransactions source;

    public AnalyticsEvent(long timestamp, @NonNull AccountTransactions source, long mask) {
        this.timestamp = timestamp;
        this.source = source;
        this.mask = mask;
        // A mask of -1 sets every bit and counts as no mask in hasMask. So events built with the
        // two-argument constructor are rejected here when their source is automatic.
        if (mask == -1L && source.isAutomatic())
            throw new IllegalArgumentException("Cannot have automatic collection events with everything bitmask");
    }

    public long computeMask(@NonNull SessionContext context) {
        return context.getConfigFlags();
    }

    public long getMask() {
        return mask;
    }

    @Nullable
    public abstract String buildPayload(long maskValue);

    @Nullable
    public CharSequence formatValue(CharSequence value, long maskValue) {
        return QueryParams.maskOrHash(maskValue, value);
    }

    @Nullable
    public final String getPayload() {
        if (payload != null) return payload;
        throw new IllegalStateException("Attempt to retrieve payload before it has been calculated");
    }

    public long getTimestamp() {
        return timestamp;
    }

    public final boolean hasMask() {
        return mask > 0;
    }

    /**
     * Immediate events skip all checks and get a payload built with -1. Otherwise, zero config
     * flags reject the event, and a mask of zero or less accepts it. A positive mask needs all of
     * its bits in computeMask's result: mask 2 with flags 6 passes (6 & 2 = 2), but with flags 4
     * it fails.
     */
    public boolean accept(@NonNull SessionContext context) {
        if (isImmediate()) {
            payload = buildPayload(-1);
            return true;
        } else if (context.getConfigFlags() == 0)
            return false;

        long maskValue = computeMask(context);

        if (!hasMask()) {
            payload = buildPayload(maskValue);
            return true;
        } else if ((getMask() & maskValue) == getMask()) {
            payload = buildPayload(maskValue);
            return true;
        } else
            return false;
    }

    public boolean isImmediate() {
        return false;
    }

    public AnalyticsEvent(long timestamp, @NonNull AccountTransactions source) {
        this(timestamp, source, -1L);
    }
}
