/*
 * Keeps an on-device profile in SharedPreferences: per-content action records and per-model signal
 * records, each grouped by the TimeBucket of its latest timestamp, plus a cached session config
 * and an opt-in flag. The constructor loads both maps from stored JSON, re-buckets and prunes them
 * against the current time, and seeds a TODAY bucket that saveAction, setUuid and getFeaturesFor
 * read. Changes are written back by save, which stores the full JSON of both maps and sets the
 * opt-in flag. getSignals and getContents return lighter feature arrays; these are built once
 * while opt-in is false and rebuilt on every call once it is true.
 */
package app.profile;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events2.AppHelper;
import app.events2.MapUtils;

public class SharedPrefsProfileStore implements OnDeviceStorage {

  public final SharedPreferences prefs;
  public final String namespace;
  public final SharedPreferences.Editor editor;
  /**
   * Time bucket, then model UUID, then signal name, then record. pruneSignals refills this map in
   * place, so the final reference never changes.
   */
  public final Map<TimeBucket, Map<UUID, Map<String, SignalRecord>>> signals;
  /**
   * Time bucket, then content UUID, then action record.
   */
  public final Map<TimeBucket, Map<UUID, ContentAction>> actions;
  /**
   * Last session config, from saveSession or loaded from prefs; null when none is stored or it
   * fails to parse. Its flags drive isEnabled and hasSession, and its arrays feed getNewData and
   * getSessionResponse.
   */
  public JSONObject config;
  /**
   * Cached feature arrays for getSignals and getContents; null until first built.
   */
  public JSONArray signalFeatures;
  public JSONArray actionFeatures;
  /**
   * In-memory copy of the stored opt-in flag. hasConsent returns it, and every save sets it to
   * true.
   */
  public boolean dirty;

  @NonNull
  public final Map<TimeBucket, Map<UUID, ContentAction>> parseActions(@NonNull JSONArray array)
      throws JSONException {
    Map<TimeBucket, Map<UUID, ContentAction>> actions = new HashMap<>();
    for (int i = 0; i < array.length(); i++) {
      JSONObject jsonObject = array.getJSONObject(i);
      ContentAction action = new ContentAction(jsonObject);
      // Each action is filed under the bucket of its most recent timestamp, then under its content
      // UUID.
      MapUtils.getOrPut(
              MapUtils.getOrPut(actions, TimeBucket.of(action.getRecentTimestamp()), new HashMap<>()),
              action.getContentUuid(),
              action);
    }
    return actions;
  }

  @NonNull
  public final Map<TimeBucket, Map<UUID, Map<String, SignalRecord>>> parseSignals(
      @NonNull JSONArray array) throws JSONException {
    Map<TimeBucket, Map<UUID, Map<String, SignalRecord>>> signals = new HashMap<>();
    for (int i = 0; i < array.length(); i++) {
      JSONObject jsonObject = array.getJSONObject(i);
      SignalRecord signalRecord = new SignalRecord(jsonObject);
      // The three levels of nesting match the signals field: bucket of the record's latest time,
      // then model UUID, then signal name.
      MapUtils.getOrPut(
              MapUtils.getOrPut(
                      MapUtils.getOrPut(
                          signals, TimeBucket.of(signalRecord.getRecent()), new HashMap<>()),
                      signalRecord.getModelUuid(),
                      new HashMap<>()),
              signalRecord.getSignalName(),
              signalRecord);
    }
    return signals;
  }

  public SharedPrefsProfileStore(@NonNull Context context, String prefix) {
    this.namespace = prefix;
    prefs = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
    editor = prefs.edit();
    signals = loadSignals();
    actions = loadActions();
    // Pruning right after load recomputes every bucket against the current time. A record stored
    // under TODAY may now belong to an older bucket, and records in MORE_THAN_A_YEAR are dropped.
    pruneSignals();
    pruneActions();
    // Seeds a TODAY entry even when nothing was stored, because setUuid, saveAction and
    // getFeaturesFor read that entry without a null check.
    MapUtils.getOrPut(signals, TimeBucket.TODAY, new HashMap<>());
    MapUtils.getOrPut(actions, TimeBucket.TODAY, new HashMap<>());
    config = loadConfig();
    // Restores the opt-in flag, which is false when nothing is stored.
    dirty = prefs.getBoolean(optedInKey(), false);
  }

  @NonNull
  public final JSONObject buildFeature(String featureLabel, String featureType, JSONArray feature)
      throws JSONException {
    // For example, label "Signal" gives FeatureKey "ProfileBuilder/Signal" with FeatureName
    // "Signal".
    return new JSONObject()
        .put("FeatureKey", String.format("%s/%s", "ProfileBuilder", featureLabel))
        .put("FeatureValue", feature)
        .put("FeatureName", featureLabel)
        .put("FeatureType", featureType);
  }

  /**
   * Rebuilds the actions map keyed by each record's current bucket and skips records more than a
   * year old. Each kept record is stamped with the milliseconds since its latest timestamp.
   */
  public final void pruneActions() {
    Date reference = new Date();
    Map<TimeBucket, Map<UUID, ContentAction>> validActions = new HashMap<>();
    for (Map.Entry<TimeBucket, Map<UUID, ContentAction>> actionMap : actions.entrySet()) {
      for (Map.Entry<UUID, ContentAction> contentActionEntry : actionMap.getValue().entrySet()) {
        UUID contentId = contentActionEntry.getKey();
        ContentAction contentAction = contentActionEntry.getValue();
        TimeBucket timeBucket = TimeBucket.of(contentAction.getRecentTimestamp());
        if (TimeBucket.MORE_THAN_A_YEAR == timeBucket) {
          continue;
        }
        Map<UUID, ContentAction> actionGroup =
            MapUtils.getOrPut(validActions, timeBucket, new HashMap<>());
        actionGroup.put(contentId, contentAction);
        // Elapsed milliseconds; for example, a record last touched two hours ago gets 7,200,000.
        long lastSeen = reference.getTime() - contentAction.getRecentTimestamp().getTime();
        contentAction.setLastSeen(lastSeen);
      }
    }
    // Clears and refills rather than reassigning, because the field is final.
    actions.clear();
    actions.putAll(validActions);
  }

  /**
   * Same re-bucketing and pruning as pruneActions, applied to every signal record under each model
   * UUID and signal name.
   */
  public final void pruneSignals() {
    Date reference = new Date();
    Map<TimeBucket, Map<UUID, Map<String, SignalRecord>>> valid = new HashMap<>();
    for (Map.Entry<TimeBucket, Map<UUID, Map<String, SignalRecord>>> signalEntry :
        signals.entrySet()) {
      for (Map.Entry<UUID, Map<String, SignalRecord>> map : signalEntry.getValue().entrySet()) {
        UUID uuid = map.getKey();
        for (Map.Entry<String, SignalRecord> signalPair : map.getValue().entrySet()) {
          String signalName = signalPair.getKey();
          SignalRecord record = signalPair.getValue();
          TimeBucket timeBucket = TimeBucket.of(record.getRecent());
          if (TimeBucket.MORE_THAN_A_YEAR == timeBucket) {
            continue;
          }
          Map<UUID, Map<String, SignalRecord>> modelRecords =
              MapUtils.getOrPut(valid, timeBucket, new HashMap<>());
          Map<String, SignalRecord> innerSignals =
              MapUtils.getOrPut(modelRecords, uuid, new HashMap<>());
          innerSignals.put(signalName, record);
          // One reference time is used for the whole pass, so all records are measured from the
          // same instant.
          record.setTimeAgo(reference.getTime() - record.getRecent().getTime());
        }
      }
    }
    signals.clear();
    signals.putAll(valid);
  }

  @NonNull
  public final JSONArray buildActionFeatures() {
    return toActionJson(false);
  }

  /**
   * When full is true, records are written in storage form (toJson), which parseActions reads
   * back. Otherwise they are written in feature form from actionJson. A record whose JSON throws
   * is logged and skipped, so the array can be shorter than the number of records.
   */
  @NonNull
  public final JSONArray toActionJson(boolean full) {
    JSONArray modelArray = new JSONArray();
    for (Map.Entry<TimeBucket, Map<UUID, ContentAction>> entry : actions.entrySet()) {
      TimeBucket bucket = entry.getKey();
      for (Map.Entry<UUID, ContentAction> e : entry.getValue().entrySet()) {
        ContentAction record = e.getValue();
        try {
          if (full) {
            JSONObject json = record.toJson();
            modelArray.put(json);
          } else {
            JSONObject signalFeature = actionJson(bucket, record);
            modelArray.put(signalFeature);
          }
        } catch (JSONException ex) {
          AppHelper.logException(ex);
        }
      }
    }
    return modelArray;
  }

  @NonNull
  public final JSONArray buildSignalFeatures() {
    return toSignalJson(false);
  }

  @NonNull
  public final JSONArray toSignalJson(boolean full) {
    JSONArray modelArray = new JSONArray();
    for (Map.Entry<TimeBucket, Map<UUID, Map<String, SignalRecord>>> entry : signals.entrySet()) {
      TimeBucket bucket = entry.getKey();
      // The model UUID and signal-name keys are not read here, since the feature form takes both
      // from the record itself.
      for (Map<String, SignalRecord> e : entry.getValue().values()) {
        for (SignalRecord record : e.values()) {
          try {
            if (full) {
              JSONObject json = record.toJson();
              modelArray.put(json);
            } else {
              JSONObject signalFeature = signalJson(bucket, record);
              modelArray.put(signalFeature);
            }
          } catch (JSONException ex) {
            AppHelper.logException(ex);
          }
        }
      }
    }
    return modelArray;
  }

  @NonNull
  public final JSONObject actionJson(@NonNull TimeBucket bucket, @NonNull ContentAction record)
      throws JSONException {
    // Starts from the record's partial JSON and adds the bucket label and content UUID; put
    // replaces any key of the same name already present.
    return record
        .toPartialJson()
        .put("timeBin", bucket.getLabel())
        .put("contentUUID", AppHelper.uuidToString(record.getContentUuid()));
  }

  @NonNull
  public final JSONObject signalJson(@NonNull TimeBucket bucket, @NonNull SignalRecord record)
      throws JSONException {
    // Adds signalName, the bucket label and the model UUID to the record's partial JSON.
    return record
        .toPartialJson()
        .put("signalName", record.getSignalName())
        .put("timeBin", bucket.getLabel())
        .put("modelUUID", AppHelper.uuidToString(record.getModelUuid()));
  }

  @Override
  public String getPrefix() {
    return namespace;
  }

  @NonNull
  public final Map<TimeBucket, Map<UUID, ContentAction>> loadActions() {
    // Returns an empty map when nothing is stored or the stored text is not a valid JSON array. A
    // corrupt value therefore loses the stored actions instead of failing construction.
    if (!prefs.contains(actionsKey())) {
      return new HashMap<>();
    }
    String serialized = prefs.getString(actionsKey(), null);

    try {
      return parseActions(new JSONArray(serialized));
    } catch (JSONException e) {
      AppHelper.logException(e);
      return new HashMap<>();
    }
  }

  @NonNull
  public final Map<TimeBucket, Map<UUID, Map<String, SignalRecord>>> loadSignals() {
    // Same fallback as loadActions: a missing or unparseable value gives an empty map, and parse
    // errors are logged.
    if (!prefs.contains(signalsKey())) {
      return new HashMap<>();
    }
    String serialized = prefs.getString(signalsKey(), null);
    try {
      return parseSignals(new JSONArray(serialized));
    } catch (JSONException e) {
      AppHelper.logException(e);
      return new HashMap<>();
    }
  }

  @Override
  public void setUuid(UUID somevalue) {
    // Counts a click only on today's action for this content id. An id with no action today
    // changes nothing, but save still runs and sets the opt-in flag.
    ContentAction action = actions.get(TimeBucket.TODAY).get(somevalue);
    if (action != null) {
      action.setClickCount(action.getClickCount() + 1);
    }
    save();
  }

  @Override
  public boolean isEnabled() {
    // False until a config with collectOnDeviceProfile set to true has been saved or loaded.
    return config != null &&
            config.optBoolean("collectOnDeviceProfile");
  }

  @Override
  public void setOptedIn(boolean optIn) {
    // Memory is updated at once, and apply writes the flag to prefs asynchronously.
    this.dirty = optIn;
    editor.putBoolean(optedInKey(), optIn).apply();
  }

  @Nullable
  public final JSONObject loadConfig() {
    if (prefs.contains(configKey())) {
      String cachedConfig = prefs.getString(configKey(), null);
      try {
        JSONObject config = new JSONObject(cachedConfig);
        return config;
      } catch (JSONException ex) {
        // Unparseable cached config gives null without logging, so isEnabled and hasSession then
        // report false.
        return null;
      }
    } else {
      return null;
    }
  }

  @Override
  public boolean hasSession() {
    return config != null && config.optBoolean("onDeviceEnabled");
  }

  @Override
  public JSONArray getFeatures() throws JSONException {
    // Two labelled entries: "Signal" wraps getSignals and "Personalisation" wraps getContents,
    // either of which may come from cache.
    return new JSONArray()
        .put(
            buildFeature("Signal", "Label", getSignals()))
        .put(
            buildFeature("Personalisation", "Label", getContents()));
  }

  @Override
  public void saveClassifiers(@NonNull ClassifierSet classifierSet) {
    try {
      // If serialising throws, the failure is logged and nothing is written.
      editor.putString(classifiersKey(), classifierSet.toJson().toString()).apply();
    } catch (JSONException ex) {
      AppHelper.logException(ex);
    }
  }

  @Override
  public void saveAction(@NonNull ProfileAction action) {
    // Files the action under today's bucket by content id, then persists both maps.
    MapUtils.getOrPut(actions.get(TimeBucket.TODAY), action.getContentId(), new ContentAction(action));
    save();
  }

  public final void save() {
    // Marks the user opted in before writing. Both maps are stored in full form so loadSignals and
    // loadActions can rebuild them; apply makes the write asynchronous.
    setOptedIn(true);
    editor
        .putString(signalsKey(), toSignalJson(true).toString())
        .putString(actionsKey(), toActionJson(true).toString())
        .apply();
  }

  @Override
  public @Nullable JSONObject getSessionResponse() {
    if (config == null) {
      return null;
    }
    return config.optJSONObject("signals");
  }

  @Override
  public JSONArray getContents() {
    // Built once while the opt-in flag is false; once it is true, the array is rebuilt on every
    // call so recent changes show.
    if (actionFeatures == null || hasConsent()) {
      actionFeatures = buildActionFeatures();
    }
    return actionFeatures;
  }

  @Override
  public JSONArray getFeaturesFor(List<AccountTransactions> features) throws JSONException {
    // A null or empty list returns an empty array and does not save.
    if (features == null || features.isEmpty()) {
      return new JSONArray();
    }
    JSONArray array = new JSONArray();
    Map<UUID, Map<String, SignalRecord>> transactions = signals.get(TimeBucket.TODAY);
    // For each transaction, finds or creates today's record for its model UUID and signal name,
    // increments its count and adds its feature JSON. A transaction listed twice counts twice and
    // appears twice in the result.
    for (AccountTransactions item : features) {
      Map<String, SignalRecord> bundle =
          MapUtils.getOrPut(transactions, item.getModelUuid(), new HashMap<String, SignalRecord>());
      SignalRecord record = MapUtils.getOrPut(bundle, item.getSignalName(), new SignalRecord(item));
      record.setCount(record.getCount() + 1);
      array.put(signalJson(TimeBucket.TODAY, record));
    }
    // One save covers the whole batch.
    save();
    return array;
  }

  @Override
  public @Nullable JSONArray getNewData() {
    if (config == null) {
      return null;
    }
    // Null when there is no config or it has no onDeviceRules array.
    return config.optJSONArray("onDeviceRules");
  }

  @Override
  public ClassifierSet loadClassifiers() {
    // Returns null when nothing is stored or parsing fails; parse failures are logged.
    if (!prefs.contains(classifiersKey())) {
      return null;
    }
    try {
      JSONObject object = new JSONObject(prefs.getString(classifiersKey(), null));
      return new ClassifierSet(object);

    } catch (JSONException ex) {
      AppHelper.logException(ex);
      return null;
    }
  }

  @Override
  public JSONArray getSignals() {
    // Same caching rule as getContents, applied to the signal features.
    if (signalFeatures == null || hasConsent()) {
      signalFeatures = buildSignalFeatures();
    }
    return signalFeatures;
  }

  @Override
  public void saveSession(@NonNull JSONObject data) {
    try {
      // A fresh config replaces the old one before parsing. onDeviceRules and signals are
      // optional, read as strings and parsed as JSON; the two boolean flags are required. If any
      // step throws, the error is logged, nothing is written to prefs, and config keeps only what
      // was put before the failure.
      config = new JSONObject();
      if (data.has("onDeviceRules")) {
        JSONArray onDeviceRules = new JSONArray(data.getString("onDeviceRules"));
        config.put("onDeviceRules", onDeviceRules);
      }
      if (data.has("signals")) {
        JSONObject signals = new JSONObject(data.getString("signals"));
        config.put("signals", signals);
      }
      config.put("onDeviceEnabled", data.getBoolean("onDeviceEnabled"));
      config.put("collectOnDeviceProfile", data.getBoolean("collectOnDeviceProfile"));
      editor.putString(configKey(), config.toString()).apply();
    } catch (JSONException e) {
      AppHelper.logException(e);
    }
  }

  @Override
  public boolean hasConsent() {
    // The feature getters use this flag to decide whether to rebuild their cached arrays.
    return dirty;
  }
}
