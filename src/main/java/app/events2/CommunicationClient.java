package app.events2;

import android.os.Build;

import java.io.IOException;

import app.util5.ConsentState;

/**
 * Builds the two requests of a session, the configuration request (which opens or resumes a
 * session) and the event upload, and sends them through AppHelper's transport. A dry run builds
 * them but sends nothing, so it gets no answer.
 */
public class CommunicationClient {

    public final RunMode runMode;
    public final SourceType settings;

    public CommunicationClient(RunMode runMode, SourceType settings) {
        this.runMode = runMode;
        this.settings = settings;
    }

    public static String getUserAgent() {
        return "CelebrusCSA/" + AppHelper.getVersion() + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }

    public SourceType getSettings() {
        return settings;
    }

    public String fetchConfig(String baseUrl, String sessionId, long timestamp, long sessionNumber,
            String sessionKey, String databaseId, String uvt, ConsentState p3p, String appVersion,
            String platformName, String storedId, String csaName, boolean resetSession,
            boolean resetSyncTime, String clientInfo) throws IOException {
        StringBuilder query = new StringBuilder();
        QueryParams.appendParam(query, "lb", sessionId);
        QueryParams.appendLong(query, "aD", timestamp);
        if (sessionNumber >= 0) {
            QueryParams.appendLong(query, "sn", sessionNumber);
        }
        QueryParams.appendParam(query, "sk", sessionKey);
        QueryParams.appendParam(query, "db", databaseId);
        QueryParams.appendParam(query, "uv", uvt);
        if (p3p != null) {
            QueryParams.appendParam(query, "p3p", p3p.getValue());
        }
        QueryParams.appendParam(query, "ai", appVersion);
        QueryParams.appendParam(query, "pl", platformName);
        QueryParams.appendParam(query, "si", storedId);
        QueryParams.appendParam(query, "cn", csaName);
        QueryParams.appendParam(query, "uc", settings == null ? null : settings.name());
        QueryParams.appendBoolean(query, "rs", resetSession);
        QueryParams.appendBoolean(query, "rt", resetSyncTime);
        if (clientInfo != null && !clientInfo.isEmpty()) {
            query.append('&').append(clientInfo);
        }
        return send(baseUrl + "/config", query.toString());
    }

    public String sendEvent(String baseUrl, String sessionId, long duration, String query)
            throws IOException {
        StringBuilder body = new StringBuilder();
        QueryParams.appendParam(body, "lb", sessionId);
        QueryParams.appendLong(body, "du", duration);
        body.append('&').append(query);
        return send(baseUrl + "/events", body.toString());
    }

    public String send(String url, String body) throws IOException {
        Tracker.getListener().logEventForUseCase(settings, "send", url, body);
        if (runMode != null && runMode.isDryRun()) {
            return null;
        }
        return AppHelper.getSessionProvider().post(url, body, getUserAgent());
    }
}
