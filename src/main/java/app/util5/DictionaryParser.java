package app.util5;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads a classifier dictionary, {"category": {"WORD": count, ...}, ...}, as written by
 * TextClassifier.toJson.
 */
public final class DictionaryParser {

    private DictionaryParser() {
    }

    @NonNull
    public static Map<String, Map<String, Integer>> parse(@NonNull JSONObject dictionary) throws JSONException {
        Map<String, Map<String, Integer>> result = new HashMap<>();
        Iterator<String> categories = dictionary.keys();
        while (categories.hasNext()) {
            String category = categories.next();
            JSONObject words = dictionary.getJSONObject(category);
            Map<String, Integer> counts = new HashMap<>();
            Iterator<String> keys = words.keys();
            while (keys.hasNext()) {
                String word = keys.next();
                counts.put(word, words.getInt(word));
            }
            result.put(category, counts);
        }
        return result;
    }
}
