package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One configuration answer of the collection server, read from JSON or from the older XML form
 * (a single element whose attributes carry the same names). Values the answer leaves out are taken
 * from the session already held.
 */
public class SessionConfig {

    public static final Pattern XML_ATTRIBUTE = Pattern.compile("([A-Za-z0-9_]+)\\s*=\\s*\"([^\"]*)\"");

    public final String loadBalancerId;
    public final boolean enabled;
    public final long sessionNumber;
    public final long csaNumber;
    public final String licenceId;
    public final String databaseId;
    public final String realTimeId;
    public final String sessionKey;
    public final String pageInstanceKey;
    public final long configFlags;
    public final boolean sseAvailable;
    public final String crossDomainLinkDecoration;
    public final ConfigFilter[] exceptionRules;
    public final String uniqueVisitorTracking;

    public SessionConfig(@NonNull JSONObject json, @NonNull SessionContext previous) throws JSONException {
        this.loadBalancerId = ConfigFilter.getOptionalString(json, "loadBalancerId");
        this.enabled = json.optBoolean("enabled", true);
        this.sessionNumber = json.optLong("sessionNumber", previous.getSessionNumber());
        this.csaNumber = json.optLong("csaNumber", previous.getCsaNumber());
        this.licenceId = json.has("licenceId") ? json.getString("licenceId") : previous.getLicenceId();
        this.databaseId = json.has("databaseId") ? json.getString("databaseId") : previous.getDatabaseId();
        this.realTimeId = json.has("realTimeId") ? json.getString("realTimeId") : previous.getRealTimeId();
        this.sessionKey = json.has("sessionKey") ? json.getString("sessionKey") : previous.getSessionKey();
        this.pageInstanceKey = ConfigFilter.getOptionalString(json, "pageInstanceKey");
        this.configFlags = json.optLong("configFlags", previous.getConfigFlags());
        this.sseAvailable = json.optBoolean("sseAvailable", false);
        this.crossDomainLinkDecoration = ConfigFilter.getOptionalString(json, "crossDomainLinkDecoration");
        JSONArray rules = json.optJSONArray("exceptionRules");
        this.exceptionRules = rules == null ? new ConfigFilter[0] : ConfigFilter.fromJsonArray(rules);
        this.uniqueVisitorTracking = ConfigFilter.getOptionalString(json, "uvt");
    }

    public static boolean isXmlResponse(@Nullable String response) {
        return response != null && response.trim().startsWith("<");
    }

    @Nullable
    public static SessionConfig fromJson(@NonNull JSONObject json, @NonNull SessionContext previous) throws JSONException {
        if (!json.has("sessionNumber") && !json.has("configFlags") && !json.has("sessionKey")) {
            return null;
        }
        return new SessionConfig(json, previous);
    }

    @Nullable
    public static SessionConfig fromResponse(@NonNull String xml, @NonNull SessionContext previous) throws JSONException {
        JSONObject json = new JSONObject();
        Matcher matcher = XML_ATTRIBUTE.matcher(xml);
        while (matcher.find()) {
            json.put(matcher.group(1), matcher.group(2));
        }
        return fromJson(json, previous);
    }

    public String getLoadBalancerId() {
        return loadBalancerId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getSessionNumber() {
        return sessionNumber;
    }

    public long getCsaNumber() {
        return csaNumber;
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

    public String getSessionKey() {
        return sessionKey;
    }

    public String getPageInstanceKey() {
        return pageInstanceKey;
    }

    public long getConfigFlags() {
        return configFlags;
    }

    public boolean isSseAvailable() {
        return sseAvailable;
    }

    public String getCrossDomainLinkDecoration() {
        return crossDomainLinkDecoration;
    }

    public ConfigFilter[] getExceptionRules() {
        return exceptionRules;
    }

    public String getUniqueVisitorTracking() {
        return uniqueVisitorTracking;
    }
}
