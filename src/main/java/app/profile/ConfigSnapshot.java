/*
 * Wraps a session response object: it keeps the whole object in raw, reads its top-level checksum,
 * and builds a ModelConfig from the nested config object.
 */
package app.profile;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * a session response with its checksum and model configuration.
 *
 */
public final class ConfigSnapshot {
    public String checksum;
    public ModelConfig config;
    public JSONObject raw;

    public ConfigSnapshot(@NonNull JSONObject data) {
        this.raw = data;
        // This checksum is what InterestManager compares against the stored classifier set to
        // decide whether classifiers must be rebuilt.
        this.checksum = data.optString("checksum");
        this.config = new ModelConfig(data.optJSONObject("config"));
    }

    public String getChecksum() {
        return checksum;
    }

    public ModelConfig getConfig() {
        return config;
    }
}
