/*
 * Scores text against categories using per-category word counts. train upper-cases a text, splits
 * it on single spaces and counts each piece under the category. classify looks at each
 * word-character token longer than two characters and takes each category's share of that word's
 * total count. It averages those shares per category and returns the top category if its average
 * reaches threshold. The model saves to and loads from JSON as a threshold plus a dictionary.
 */
package app.profile;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.events2.MapUtils;
import app.util5.DictionaryParser;

/**
 * A simple word-frequency classifier for text classification.
 */
public final class TextClassifier {

  /**
   * Keys of the inner maps are the upper-cased words that train counted.
   */
  public Map<String, Map<String, Integer>> wordCounts; // Word occurrences per category
  public float threshold;
  public final Pattern tokenPattern;

  public TextClassifier() {
    this(0);
  }

  public TextClassifier(float threshold) {
    this.wordCounts = new HashMap<>();
    this.threshold = threshold;
    tokenPattern = Pattern.compile("\\w+");
  }

  /**
   * Classify a message
   *
   * @return The class the message belongs to or null if the score is less than threshold
   */
  public String classify(CharSequence message) {
    if (message == null || message.toString().isEmpty()) {
      return null;
    }
    // Upper-casing matches the keys that train stores.
    List<String> words = tokenize(message.toString().toUpperCase());
    Map<String, Map<String, Float>> probabilities = new HashMap<>();
    Set<String> categories = wordCounts.keySet();
    Map<String, List<Float>> confidences = new HashMap<>();
    Map<String, Float> finalConfidences = new HashMap<>();
    for (String word : words) {
      // Tokens of one or two characters are skipped, so a message made only of short words gets no
      // confidences and returns null.
      if (word.length() <= 2) {
        continue;
      }
      Map<String, Float> frequency = new HashMap<>();
      Map<String, Float> occurrences = new HashMap<>();
      for (String category : categories) {
        Float currentCount = MapUtils.getOrDefault(frequency, word, 0.0F);
        float increase = MapUtils.getOrPut(wordCounts.get(category), word, 0);
        // Summed over all categories, this holds the word's total count across the model.
        frequency.put(word, currentCount + increase);
        occurrences.put(category, MapUtils.getOrDefault(wordCounts.get(category), word, 0).floatValue());
      }
      for (String category : categories) {
        if (!probabilities.containsKey(word)) {
          probabilities.put(word, new HashMap<String, Float>());
        }
        // Example: counts LOAN=3 and CARD=1 for a word give a total of 4, so LOAN scores 0.75 and
        // CARD 0.25. A word no category contains scores 0 everywhere instead of dividing by zero.
        float probability =
            (!frequency.containsKey(word) || frequency.get(word) == 0)
                ? 0
                : (occurrences.get(category) / frequency.get(word));
        probabilities.get(word).put(category, probability);
      }
      for (String category : categories) {
        if (!confidences.containsKey(category)) {
          confidences.put(category, new ArrayList<Float>());
        }
        confidences.get(category).add(probabilities.get(word).get(category));
      }
    }
    for (String category : categories) {
      if (!confidences.containsKey(category) || confidences.get(category).isEmpty()) {
        continue;
      }
      // The category's confidence is the mean of its per-word shares; for example, shares 0.75 and
      // 0.25 give 0.5.
      float average = 0;
      for (Float confidence : confidences.get(category)) {
        average += confidence;
      }
      finalConfidences.put(category, average / confidences.get(category).size());
    }
    float highestConfidence = Float.MIN_VALUE;
    String category = null;
    for (Map.Entry<String, Float> entry : finalConfidences.entrySet()) {
      // The comparison is strictly greater, so on a tie the entry met first in hash order wins.
      if (entry.getValue() > highestConfidence) {
        category = entry.getKey();
        highestConfidence = entry.getValue();
      }
    }
    // With the default threshold of 0, any chosen category is returned.
    return (highestConfidence >= threshold) ? category : null;
  }

  /**
   * Train the classifier
   */
  public void train(String item, String text) {
    if (item == null || item.isEmpty() || text == null || text.isEmpty()) {
      return;
    }
    // Splits on single spaces, so each piece is counted under the category exactly as split, after
    // upper-casing.
    String[] words = text.toUpperCase().split(" ");
    Map<String, Integer> wordsMap = MapUtils.getOrPut(wordCounts, item, new HashMap<String, Integer>());
    for (String itWord : words) {
      MapUtils.increment(wordsMap, itWord);
    }
  }

  public void loadFromJson(@NonNull JSONObject data) throws JSONException {
    // threshold is assigned before the dictionary is read, so a missing or bad dictionary throws
    // after threshold has already changed.
    this.threshold = Double.valueOf(data.getDouble("threshold")).floatValue();
    this.wordCounts = DictionaryParser.parse(data.getJSONObject("dictionary"));
  }

  @NonNull
  public JSONObject toJson() throws JSONException {
    JSONObject object = new JSONObject();
    object.put("threshold", threshold);
    object.put("dictionary", new JSONObject(wordCounts));
    return object;
  }

  @NonNull
  public final List<String> tokenize(String message) {
    if (message == null) {
      return Collections.emptyList();
    }
    List<String> words = new ArrayList<>();
    Matcher matcher = tokenPattern.matcher(message);
    while (matcher.find()) {
      words.add(matcher.group());
    }
    return words;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    TextClassifier that = (TextClassifier) object;
    // Two classifiers are equal when their thresholds compare equal and their nested count maps
    // are equal.
    return Float.compare(that.threshold, threshold) == 0 && wordCounts.equals(that.wordCounts);
  }

  @Override
  public int hashCode() {
    return Objects.hash(wordCounts, threshold);
  }
}
