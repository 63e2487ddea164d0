/*
 * Fixed-string event stamped with the current time and a caller-chosen mask. A mask of -1 with an
 * automatic source throws, and the payload ignores the mask.
 */
package app.events3;

import androidx.annotation.NonNull;

import app.events2.AccountTransactions;

public class PayloadEvent extends AnalyticsEvent {
    public final String text;

    public PayloadEvent(String value, @NonNull AccountTransactions source, long mask) {
        super(System.currentTimeMillis(), source, mask);
        this.text = value;
    }

    @Override
    public String buildPayload(long maskValue) {
        return text;
    }
}
