package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server-side session that the event queue currently sends under, as the last configuration
 * answer gave it. The empty context (before any answer) has session number -1.
 */
public class SessionContext {

    /** The configuration bit that lets events that may hold personal data through. */
    public static final long PERSONAL_DATA_FLAG = 1L << 40;

    public final SourceType settings;
    public final boolean enabled;
    public final long sessionNumber;
    public final long csaNumber;
    public final String licenceId;
    public final String databaseId;
    public final String realTimeId;
    @NonNull
    public final String sessionKey;
    @Nullable
    public final String pageInstanceKey;
    public final boolean continued;
    public final long configFlags;
    public final boolean sseAvailable;
    @Nullable
    public final String crossDomainLinkDecoration;
    @NonNull
    public final ConfigFilter[] exceptionRules;
    public final boolean empty;
    public final long createdAt = System.currentTimeMillis();
    public final AtomicInteger index = new AtomicInteger(0);

    public SessionContext(SourceType settings, boolean enabled, long sessionNumber, long csaNumber,
            String licenceId, String databaseId, String realTimeId, String sessionKey,
            String pageInstanceKey, boolean continued, long configFlags, boolean sseAvailable,
            String crossDomainLinkDecoration, ConfigFilter[] exceptionRules) {
        this(settings, enabled, sessionNumber, csaNumber, licenceId, databaseId, realTimeId,
                sessionKey, pageInstanceKey, continued, configFlags, sseAvailable,
                crossDomainLinkDecoration, exceptionRules, false);
    }

    public SessionContext(SourceType settings, boolean enabled, long sessionNumber, long csaNumber,
            String licenceId, String databaseId, String realTimeId, String sessionKey,
            String pageInstanceKey, boolean continued, long configFlags, boolean sseAvailable,
            String crossDomainLinkDecoration, ConfigFilter[] exceptionRules, boolean empty) {
        this.settings = settings;
        this.enabled = enabled;
        this.sessionNumber = sessionNumber;
        this.csaNumber = csaNumber;
        this.licenceId = licenceId;
        this.databaseId = databaseId;
        this.realTimeId = realTimeId;
        this.sessionKey = sessionKey == null ? "" : sessionKey;
        this.pageInstanceKey = pageInstanceKey;
        this.continued = continued;
        this.configFlags = configFlags;
        this.sseAvailable = sseAvailable;
        this.crossDomainLinkDecoration = crossDomainLinkDecoration;
        this.exceptionRules = exceptionRules == null ? new ConfigFilter[0] : exceptionRules;
        this.empty = empty;
    }

    @NonNull
    public static SessionContext createEmpty() {
        return new SessionContext(null, false, -1L, -1L, null, null, null, "", null, false, 0L,
                false, null, null, true);
    }

    public boolean isEmpty() {
        return empty;
    }

    /** A session the server opened and allows collection in. */
    public boolean isValid() {
        return !empty && enabled && sessionNumber >= 0 && csaNumber >= 0;
    }

    public boolean isSameSession(@Nullable SessionContext other) {
        return other != null
                && sessionNumber == other.sessionNumber
                && csaNumber == other.csaNumber
                && sessionKey.equals(other.sessionKey)
                && AppHelper.safeEquals(licenceId, other.licenceId);
    }

    public long getConfigFlags() {
        return configFlags;
    }

    public boolean isFlagSet() {
        return (configFlags & PERSONAL_DATA_FLAG) != 0;
    }

    /** The first exception rule matching the element's name and id, or null. */
    @Nullable
    public ConfigFilter findRule(CharSequence name, CharSequence id) {
        for (ConfigFilter rule : exceptionRules) {
            if (rule.matches2(name, id)) {
                return rule;
            }
        }
        return null;
    }

    public long getSessionNumber() {
        return sessionNumber;
    }

    public long getCsaNumber() {
        return csaNumber;
    }

    @NonNull
    public String getSessionKey() {
        return sessionKey;
    }

    public String getLicenceId() {
        return licenceId;
    }

    public String getDatabaseId() {
        return databaseId;
    }

    public String getRealTimeId() {
        return realTimeId;
    }

    @Nullable
    public String getPageInstanceKey() {
        return pageInstanceKey;
    }

    public boolean isSseAvailable() {
        return sseAvailable;
    }

    /** The number of the next event sent in this session. */
    public int nextIndex() {
        return index.getAndIncrement();
    }

    public long getDurationMs() {
        return System.currentTimeMillis() - createdAt;
    }

    @NonNull
    public String toSessionJson() {
        try {
            return new JSONObject()
                    .put("sessionNumber", sessionNumber)
                    .put("csaNumber", csaNumber)
                    .put("licenceId", licenceId)
                    .put("databaseId", databaseId)
                    .put("realTimeId", realTimeId)
                    .put("sessionKey", sessionKey)
                    .put("crossDomainLinkDecoration", crossDomainLinkDecoration)
                    .toString();
        } catch (JSONException e) {
            AppHelper.logError(e);
            return "{}";
        }
    }

    @NonNull
    @Override
    public String toString() {
        return toSessionJson();
    }
}
