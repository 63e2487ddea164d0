package app.events2;

import androidx.annotation.Nullable;

import app.util5.ConsentState;

/**
 * A session's persisted visitor state (consent, database id, unique visitor id and whether
 * tracking is on), kept through the session's platform adapter.
 */
public class SessionStorage {

    public static final String P3P_KEY = "CelebrusP3P";
    public static final String DATABASE_ID_KEY = "CelebrusDatabaseId";
    public static final String UVT_KEY = "CelebrusUvt";
    public static final String TRACKING_KEY = "CelebrusTrackingEnabled";
    public static final String FIRST_SEEN_KEY = "CelebrusFirstSeen";

    public final PlatformAdapter2 provider;
    public final boolean enableUvt;

    public SessionStorage(PlatformAdapter2 provider, boolean enableUvt) {
        this.provider = provider;
        this.enableUvt = enableUvt;
        if (provider.readPersistedOrEmpty(FIRST_SEEN_KEY).isEmpty()) {
            provider.writePersisted(FIRST_SEEN_KEY, String.valueOf(System.currentTimeMillis()));
        }
    }

    /** The unique visitor id, or null when unique visitor tracking is off or none was given. */
    @Nullable
    public String getUniqueVisitorId() {
        if (!enableUvt) {
            return null;
        }
        String uvt = provider.readPersistedOrEmpty(UVT_KEY);
        return uvt.isEmpty() ? null : uvt;
    }

    public void setUniqueVisitorId(@Nullable String uvt) {
        if (enableUvt && uvt != null) {
            provider.writePersisted(UVT_KEY, uvt);
        }
    }

    @Nullable
    public String getDatabaseId() {
        String id = provider.readPersistedOrEmpty(DATABASE_ID_KEY);
        return id.isEmpty() ? null : id;
    }

    public void setDatabaseId(String databaseId) {
        provider.writePersisted(DATABASE_ID_KEY, databaseId);
    }

    public void setTrackingEnabled(boolean enabled) {
        provider.writePersisted(TRACKING_KEY, String.valueOf(enabled));
    }

    /**
     * True while tracking is on (or not yet decided) and the visitor was first seen within the
     * given time.
     */
    public boolean isTrackingAllowed(long maxDurationMs) {
        if ("false".equals(provider.readPersistedOrEmpty(TRACKING_KEY))) {
            return false;
        }
        long firstSeen;
        try {
            firstSeen = Long.parseLong(provider.readPersistedOrEmpty(FIRST_SEEN_KEY));
        } catch (NumberFormatException e) {
            return true;
        }
        return System.currentTimeMillis() - firstSeen <= maxDurationMs;
    }

    /** The stored consent value, "" when the visitor has given none. */
    public String getP3PInfo() {
        return provider.readPersistedOrEmpty(P3P_KEY);
    }

    /** The stored consent; a visitor who has given none counts as opted in. */
    public ConsentState getP3PStatus() {
        return ConsentState.fromValue(getP3PInfo(), ConsentState.OPT_IN);
    }

    public void setP3P(ConsentState consent) {
        if (consent != null) {
            provider.writePersisted(P3P_KEY, consent.getValue());
        }
    }

    public void optOut() {
        setP3P(ConsentState.PARTIAL_OPT_OUT);
    }
}
