/*
 * Fixed-string event with a caller-supplied timestamp and mask; accept applies the base mask
 * rules. A mask of -1 with an automatic source throws, and the payload ignores the mask.
 */
package app.events3;

import androidx.annotation.NonNull;

import app.events2.AccountTransactions;

public class StringEvent extends AnalyticsEvent {
    public final String text;

    public StringEvent(long timestamp, String value, @NonNull AccountTransactions source, long mask) {
        super(timestamp, source, mask);
        this.text = value;
    }

    @Override
    public String buildPayload(long maskValue) {
        return text;
    }
}
