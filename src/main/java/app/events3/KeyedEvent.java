/*
 * Holds a fixed string as its payload and ignores the mask value. It uses the everything mask -1,
 * so an automatic source makes the constructor throw.
 */
package app.events3;

import androidx.annotation.NonNull;

import app.events2.AccountTransactions;

public class KeyedEvent extends AnalyticsEvent {
    public final String text;

    public KeyedEvent(long timestamp, String value, @NonNull AccountTransactions source) {
        super(timestamp, source);
        this.text = value;
    }

    @Override
    public String buildPayload(long maskValue) {
        return text;
    }
}
