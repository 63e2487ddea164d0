/*
 * Wraps one server model entry, keeping the raw JSON and its parsed UUID. Text sources and
 * threshold are read from the raw object on each call, and forEachData feeds every training string
 * to a consumer along with its key.
 */
package app.profile;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.events2.AppHelper;

/**
 * wraps a model entry from the server response.
 * <br><br>
 * <pre>
 *     Example: {
 *          uuid: string,
 *          signalTextSources: object[],
 *          threshold: number,
 *          data: { [key]: string[] }
 *     }
 * </pre>
 *
 */
public final class Model {
    public JSONObject raw;
    public UUID uuid;

    public Model(@NonNull JSONObject data) {
        this.raw = data;
        this.uuid = AppHelper.parseUuid(data.optString("uuid"));
    }

    @NonNull
    public List<ProfileItem> getSignalTextSources() {
        // Parsed anew on every call, so callers get a fresh list each time.
        return ProfileItem.fromJsonArray(raw.optJSONArray("signalTextSources"));
    }

    public @FloatRange(from = 0, to = 1) float getThreshold() {
        // optDouble yields NaN when the threshold is missing, and that NaN carries through to the
        // float.
        return Double.valueOf(raw.optDouble("threshold")).floatValue();
    }

    public @NonNull UUID getUuid() {
        return uuid;
    }

    /**
     * Calls the consumer once per array element, so data {"sport": ["goal","match"]} gives
     * accept("sport","goal") and then accept("sport","match"). A missing data object does nothing,
     * and keys whose value is not an array are skipped.
     */
    public void forEachData(KeyValueConsumer consumer) {
        JSONObject data = raw.optJSONObject("data");
        if (data == null) return;
        Iterator<String> iterator = data.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONArray array = data.optJSONArray(key);
            if (array == null) continue;
            
            for (int i = 0; i < array.length(); i++) {
                consumer.accept(key, array.optString(i));
            }
        }
    }
}
