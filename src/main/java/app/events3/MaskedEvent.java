/*
 * Fixed-string event with a constant mask; accept keeps it only when the computed mask contains
 * every bit of that constant. The payload ignores the mask.
 */
package app.events3;

import androidx.annotation.NonNull;

import app.events2.AccountTransactions;

public class MaskedEvent extends AnalyticsEvent {
    public final String text;

    public MaskedEvent(String value, @NonNull AccountTransactions source) {
        super(System.currentTimeMillis(), source, 17592186044416L);
        this.text = value;
    }

    @Override
    public String buildPayload(long maskValue) {
        return text;
    }
}
