package app.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events2.AppHelper;

/**
 * <p>
 *     collection of classifiers backed by a {@link Model} for each topic id.
 * </p>
 */
public final class ClassifierSet {
    /**
     * Keyed by model UUID, so each topic has at most one classifier. A later put for the same UUID
     * replaces the earlier one.
     */
    public Map<UUID, TextClassifier> classifiers;
    public String checksum;

    public ClassifierSet(JSONObject data) throws JSONException {
        load(data);
    }

    @NonNull
    public List<AccountTransactions> classify(UUID modelId, @Nullable Collection<CharSequence> texts) {
        // A null or empty collection returns the shared empty list and never reaches the
        // classifiers.
        if (texts == null || texts.isEmpty()) {
            return Collections.emptyList();
        }
        return classifyAll(modelId, texts.toArray(new CharSequence[0]));
    }

    /**
     * analyzes each of the given strings with a classifier.
     *
     * @param topicId identifies the {@link Model}
     * @param texts input of text to be classified
     * @return a list of signals for the topic identified by {@code topicId}
     */
    @NonNull
    public List<AccountTransactions> classifyAll(UUID topicId, @NonNull CharSequence... texts) {
        // An unknown topic or no texts gives an empty, read-only list, never null.
        if (!classifiers.containsKey(topicId) || texts.length < 1) {
            return Collections.emptyList();
        }
        List<AccountTransactions> signals = new ArrayList<>();
        TextClassifier signalClassifier = classifiers.get(topicId);

        for (CharSequence text : texts) {
            String label = signalClassifier.classify(text);
            // Texts whose label is null or empty are dropped, so there can be fewer signals than
            // texts. For example, three texts with one unlabeled give two signals.
            if (label != null && !label.isEmpty()) {
                signals.add(new AccountTransactions(label, null, topicId));
            }
        }
        // Callers get a read-only view. Adding to it throws UnsupportedOperationException.
        return Collections.unmodifiableList(signals);
    }

    public void load(@NonNull JSONObject data) throws JSONException {
        String loadedChecksum = data.getString("checksum");
        // Entries go into a fresh map that replaces the old one only after every entry has parsed.
        // A JSONException part way through leaves the previous classifier map in place.
        Map<UUID, TextClassifier> loadedClassifiers = new HashMap<>();
        JSONArray classifierArray = data.getJSONArray("classifiers");

        for (int i = 0; i < classifierArray.length(); i++) {
            JSONObject entry = classifierArray.getJSONObject(i);
            TextClassifier textClassifier = new TextClassifier();

            textClassifier.loadFromJson(entry.getJSONObject("classifier"));
            // If the same uuid appears twice, the later entry wins.
            loadedClassifiers.put(AppHelper.parseUuid(entry.getString("uuid")), textClassifier);
        }

        classifiers = loadedClassifiers;
        checksum = loadedChecksum;
    }

    public String getChecksum() {
        return checksum;
    }

    /** creates a JSON model for a set of classifiers */
    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();

        data.put("checksum", checksum);

        // Array order follows HashMap iteration, not the order the entries were loaded in.
        for (Map.Entry<UUID, TextClassifier> entry : classifiers.entrySet()) {
            array.put(new JSONObject()
                    .put("uuid", AppHelper.formatUuid(entry.getKey()))
                    .put("classifier", entry.getValue().toJson())
            );
        }

        data.put("classifiers", array);
        return data;
    }

    /**
     * A null map becomes an empty mutable HashMap so that addModel can put into it. A non-null map
     * is used as passed.
     */
    public ClassifierSet(Map<UUID, TextClassifier> classifiers, String checksum) {
        this.classifiers 
                = classifiers == null ? new HashMap<>() : classifiers;
        this.checksum = checksum;
    }

    /** adds a classifier to the collection based on a {@link Model}
     *
     * @param model contains the data to train the classifier
     */
    public void addModel(@NonNull Model model) {
        // Replaces any classifier already held for this UUID. The new one is then trained with
        // every key/value pair in the model data.
        classifiers.put(model.getUuid(), new TextClassifier(model.getThreshold()));
        model.forEachData(classifiers.get(model.getUuid())::train);
    }

    /** compares stored classifiers and checksum.
     * 
     * @return true if this instance and {@code o} have the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClassifierSet that = (ClassifierSet) o;

        return Objects.equals(classifiers, that.classifiers)
                && Objects.equals(checksum, that.checksum);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal sets hash alike.
        return Objects.hash(classifiers, checksum);
    }
}
