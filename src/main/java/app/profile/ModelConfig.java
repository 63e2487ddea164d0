/*
 * Holds a config object and the list of Models parsed once from its models array, exposed as an
 * unmodifiable list.
 */
package app.profile;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ModelConfig {
    public List<Model> models;
    public JSONObject raw;

    public ModelConfig(@NonNull JSONObject data) {
        this.raw = data;
        this.models = parseModels(data);
    }

    @NonNull
    public List<Model> getModels() {
        return models;
    }

    @NonNull
    public final List<Model> parseModels(@NonNull JSONObject data) {
        JSONArray array = data.optJSONArray("models");
        List<Model> models = new ArrayList<>();

        // The loop guard makes a missing models array produce an empty list instead of throwing.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject config = array.optJSONObject(i);
            models.add(new Model(config));
        }
        return Collections.unmodifiableList(models);
    }
}
