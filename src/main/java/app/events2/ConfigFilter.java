/*
 * Holds one filter rule read from JSON: a uuid, a flags value, and optional name, id and class
 * filters, each compiled into a regular expression. Objects come in through the JSONObject
 * constructor or fromJsonArray. A missing or null string becomes null, and toPattern turns null,
 * blank or "*" into the shared MATCH_ALL pattern. matches2 tests a name and an id against the
 * compiled patterns, and toJson writes the raw strings back out.
 */
package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFilter {
    /**
     * Shared instance that matches2 compares by identity, so only a pattern that toPattern
     * returned for a null, blank or "*" filter counts as match-all.
     */
    public static final Pattern MATCH_ALL = Pattern.compile(".*");
    public final String uuid;
    public final String name;
    public final String elementId;
    public final String className;
    public final Pattern nameMatcher;
    public final Pattern idMatcher;
    public final Pattern classMatcher;
    public final long configFlags;

    public ConfigFilter(@NonNull JSONObject config) throws JSONException {
        // configFlags is required, because getLong throws JSONException when it is absent; the
        // four strings may be missing.
        this(
                getOptionalString(config, "uuid"),
                getOptionalString(config, "name"),
                getOptionalString(config, "id"),
                getOptionalString(config, "class"),
                config.getLong("configFlags")
        );
    }

    public ConfigFilter(String uuid, String name, String elementId, String className, long configFlags) {
        this.uuid = uuid;
        this.name = name;
        this.elementId = elementId;
        this.className = className;
        this.nameMatcher = toPattern(name);
        this.idMatcher = toPattern(elementId);
        this.classMatcher = toPattern(className);
        this.configFlags = configFlags;
    }

    @NonNull
    public static ConfigFilter[] fromJsonArray(@NonNull JSONArray jsonArray) throws JSONException {
        int length = jsonArray.length();
        ConfigFilter[] filters = new ConfigFilter[length];
        // Filling from the end still stores each filter at its source index. An element that is
        // not a JSONObject fails the cast.
        for (int index = length - 1; index >= 0; --index) {
            JSONObject jOptions = (JSONObject) jsonArray.get(index);
            filters[index] = new ConfigFilter(jOptions);
        }
        return filters;
    }

    @Nullable
    public static String getOptionalString(@NonNull JSONObject object, String name) throws JSONException {
        if (!object.has(name)) {
            return null;
        }
        if (object.isNull(name)) {
            return null;
        }
        return object.getString(name);
    }

    /**
     * Converts a filter with optional leading or trailing {@code *} wildcards into a pattern.
     */
    public static Pattern toPattern(String filter) {
        String str = (filter == null)
                ? "*"
                : filter.trim();
        // Example: " btn* " trims to "btn*" and is quoted with \Q and \E, then the trailing-star
        // rewrite makes it match "btnOk". A filter of "*ok" becomes .* followed by the quoted
        // "ok".
        if (str.equals("*") || str.length() == 0) return MATCH_ALL;
        str = Pattern.quote(str);
        if (str.startsWith("\\Q*")) {
            str = ".*\\Q" + str.substring(3);
        }
        if (str.endsWith("*\\E")) {
            str = str.substring(0, str.length() - 3) + "\\E.*";
        }
        return Pattern.compile(str);
    }

    public long getConfigFlags() {
        return configFlags;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean matches2(@Nullable CharSequence name, @Nullable CharSequence id) {
        // Any class filter other than match-all makes this return false, whatever the name and id
        // are. A null name or id becomes an empty string, so a "btn*" filter rejects it.
        if (this.classMatcher != MATCH_ALL) {
            return false;
        }
        if (name == null) {
            name = "";
        }
        if (id == null) {
            id = "";
        }
        if (!nameMatcher.matcher(name).matches()) {
            return false;
        }
        if (!idMatcher.matcher(id).matches()) {
            return false;
        }
        return true;
    }

    @NonNull
    public String toJson() throws JSONException {
        JSONObject o = new JSONObject();
        // JSONObject.put with a null value stores nothing, so unset fields are left out and read
        // back as null by getOptionalString.
        o.put("uuid", this.uuid);
        o.put("name", this.name);
        o.put("id", this.elementId);
        o.put("class", this.className);
        o.put("configFlags", this.configFlags);
        return o.toString();
    }
}
