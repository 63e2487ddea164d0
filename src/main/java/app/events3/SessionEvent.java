/*
 * Session-related event holding a fixed string payload, an enabled status, a possibly null session
 * UUID and the ContentEvent that raised it. It uses the everything mask -1, so accept passes it
 * whenever config flags are non-zero, and an automatic source makes construction throw.
 */
package app.events3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import app.events2.AccountTransactions;
import app.events2.ContentEvent;

public class SessionEvent extends AnalyticsEvent {
    public final boolean enabled;
    public final String text;
    public final UUID sessionId;
    public final ContentEvent owner;

    public SessionEvent(long timestamp, String value, @NonNull AccountTransactions source, boolean status, @NonNull ContentEvent notifier, @Nullable UUID uuid) {
        super(timestamp, source);
        this.text = value;
        this.enabled = status;
        this.owner = notifier;
        this.sessionId = uuid;
    }

    @Override
    public String buildPayload(long maskValue) {
        return text;
    }

    public UUID getSessionId() {
        return sessionId;
    }

    public ContentEvent getOwner() {
        return owner;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
