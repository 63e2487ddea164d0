/*
 * Collects text from the attached activity's title and text views for each configured model,
 * classifies it with the ClassifierSet, and hands the combined signals to notifySignals. restore
 * must run before onSync. It saves the session, loads the rule engine, builds config and rebuilds
 * classifiers when the config checksum differs, and marks the instance initialized. onSync then
 * collects inputs and evaluates rule action groups against a payload of stored signals, contents
 * and current interests. Each matching action is announced through notifyEvent and saved. Text
 * views found during collection are remembered by id, so onTextUpdate can reclassify just that
 * view's new text.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events2.AppHelper;
import app.events2.InAppService;
import app.events2.MapUtils;
import app.events2.PlatformAdapter;
import app.events2.Tracker;
import app.events3.AnalyticsEvent;
import app.profile.message.ProfileMessage;
import app.profile.rules.Condition;
import app.profile.rules.RuleEngine;
import app.util5.ConsentState;

/**
 * collects and aggregates data provided by the app, saving the results on device
 */
public class InterestManager extends EventBroadcaster {

    public final PlatformAdapter settings;
    public final OnDeviceStorage storage;
    public ClassifierSet classifiers;
    public ConfigSnapshot config;
    public final RuleEngine conditionEvaluator;
    @Nullable
    public Activity activity;
    /**
     * Features for the latest classification results; starts empty and is sent as currentInterest
     * in buildPayload.
     */
    public JSONArray interests;
    public List<AccountTransactions> results;
    /**
     * Set by restore and checked by onSync, which throws while it is false.
     */
    public boolean initialized;
    /**
     * Maps view ids to the model UUIDs that read them; null until the first INPUT text view is
     * recorded.
     */
    public Map<CharSequence, Set<UUID>> uuidsByKey;
    public final ActionListener listener;

    /**
     * Constructs an InterestManager and initializes it. In addition, any saved classifiers are
     * loaded.
     *
     * @param context context
     * @param signalDataId identifier passed to the storage
     */
    public InterestManager(@NonNull Context context, String signalDataId) {
        this(new SharedPrefsProfileStore(context, signalDataId), AppHelper.getPlatformAdapter());
    }

    /** initializes this instance, it restores classifiers saved earlier */
    public InterestManager(@NonNull OnDeviceStorage storage, @NonNull PlatformAdapter settings) {
        this.storage = storage;
        // May hold whatever the store returns, including null; refreshClassifiers creates a set
        // when it is null.
        this.classifiers = storage.loadClassifiers();
        this.conditionEvaluator = new RuleEngine();
        this.interests = new JSONArray();
        this.results = Collections.emptyList();
        this.initialized = false;
        this.listener = new ProfileEventRouter(this);
        this.settings = settings;

        // getFeaturesFor runs before either field is assigned, so if it throws, interests and
        // results both keep their previous values.
        setListener(new SimpleResultListener() {
            @Override
            public void onResults(@NonNull List<AccountTransactions> results) {
                try {
                    interests = storage.getFeaturesFor(results);
                    InterestManager.this.results = results;
                } catch (JSONException e) {
                    AppHelper.logError(e);
                }
            }
        });
    }

    @Override
    public void onEvent(@NonNull AnalyticsEvent event) {
        // Events are dropped entirely unless the in-app service reports consent that is not opted
        // out.
        if (!isOptedIn()) {
            return;
        }
        listener.accept(event);
    }

    @Override
    public void reset() {
        // Only clears the stored opt-in flag; in-memory config, classifiers and interests are
        // untouched.
        storage.setOptedIn(false);
    }

    @Override
    public JSONArray getFeatures() throws JSONException {
        // Returns null rather than an empty array when collection may not run.
        if (!canRun()) {
            return null;
        }
        return storage.getFeatures();
    }

    @Override
    public void restore(@NonNull JSONObject data) {
        // The session is saved first, because the rule data and the session response are read back
        // from the store right after.
        storage.saveSession(data);
        conditionEvaluator.load(storage.getNewData());

        JSONObject sessionResponse = storage.getSessionResponse();
        // With no stored session response, config and classifiers stay as they were, but the
        // instance is still marked initialized.
        if (sessionResponse != null) {
            config = new ConfigSnapshot(sessionResponse);
            refreshClassifiers();
        }

        initialized = true;
    }

    @Override
    public @NonNull OnDeviceStorage getStore() {
        return storage;
    }

    @Override
    public void onSync() {

        // Opt-out and a missing session return quietly before the initialization check, so the
        // exception is raised only for an opted-in session that has not yet been restored.
        if (!isOptedIn() || !storage.hasSession()) {
            return;
        } else if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }

        collectInputs();

        // Inputs are collected before actions run. A JSON error in the actions is logged and does
        // not propagate.
        try {
            applyActions();
        } catch (JSONException e) {
            AppHelper.logError(e);
        }
    }

    @Override
    public void onTextUpdate(CharSequence id, CharSequence value) {
        // Only ids recorded by collectInputs are handled. For example, an id recorded for models A
        // and B is classified once with A and once with B, and both result lists are merged.
        if (uuidsByKey == null
                || !uuidsByKey.containsKey(id)) {
            return;
        }
        List<AccountTransactions> results = new ArrayList<>();

        for (UUID topic : uuidsByKey.get(id)) {
            List<AccountTransactions> current = classifiers.classifyAll(topic, value);

            if (!current.isEmpty()) {
                results.addAll(current);
            }
        }
        // Called even when no classifier produced a label, so the list may be empty.
        notifySignals(results);
    }

    /**
     * collects input from the UI and notifies listener when results are avaiable.
     */
    public final void collectInputs() {
        // Nothing is collected until restore has set config and an activity has been attached.
        if (config == null || activity == null) {
            return;
        }
        List<AccountTransactions> results = new ArrayList<>();

        for (Model topic : config.getConfig().getModels()) {
            List<CharSequence> input = new ArrayList<>();

            for (ProfileItem component : topic.getSignalTextSources()) {
                // Sources without a tag name are skipped, and tags other than TITLE and INPUT fall
                // through the switch unused.
                if (component.getTagName() == null) {
                    continue;
                }
                switch (component.getTagName()) {
                    case "TITLE":
                        input.add(settings.maskValue(activity));
                        break;
                    case "INPUT":
                        View view = settings.findViewById(activity, component.getId());

                        if (view instanceof TextView) {
                            // The id is recorded whenever the view is a TextView, even if its text
                            // is empty, so later text updates for it are still classified.
                            recordKey(component.getId(), topic.getUuid());
                            CharSequence text = settings.getViewText(view);
                            if (text != null && text.length() > 0) {
                                input.add(text);
                            }
                        }
                        break;
                }
            }
            // classify returns an empty list for an empty input list, so a model with no collected
            // text adds nothing.
            List<AccountTransactions> current = classifiers.classify(topic.getUuid(), input);

            if (!current.isEmpty()) {
                results.addAll(current);
            }
        }
        notifySignals(results);
    }

    /** evaluates the action groups for the current payload and runs each action whose condition matches. */
    public final void applyActions() throws JSONException {
        // The same payload is used both to select action groups and to test every action's
        // condition.
        JSONObject payload = buildPayload();
        JSONArray group = conditionEvaluator.getActionGroups(payload);

        for (int i = 0; i < group.length(); i++) {
            JSONArray current = group.getJSONObject(i).getJSONArray("actions");

            for (int j = 0; j < current.length(); j++) {
                JSONObject entry = current.getJSONObject(j);

                // Entries without a condition always run. Each group must contain an actions array
                // and each entry an action object, or a JSONException stops the remaining actions
                // after earlier ones have already run.
                if (entry.has("condition")) {
                    Condition condition = new Condition(entry.getJSONObject("condition"));
                    if (!conditionEvaluator.matches(payload, condition)) {
                        continue;
                    }
                }
                runAction(entry.getJSONObject("action"));
            }
        }
    }

    /**
     * @return data with shape: {
     * onDeviceSignalsData: stored signals,
     * onDeviceContentData: stored contents,
     * currentInterest: current interests
     * }
     */
    @NonNull
    public JSONObject buildPayload() throws JSONException {
        return new JSONObject()
                .put("onDeviceSignalsData", storage.getSignals())
                .put("onDeviceContentData", storage.getContents())
                .put("currentInterest", interests);
    }

    /**
     *
     * @return true if the host application wants to collect data and this instance is initialized
     *      properly.
     */
    public final boolean canRun() {

        // host has not consented to being tracked
        if (ConsentState.OPT_OUT.equals(Tracker.getInAppService().getConsent())) {
            // An explicit OPT_OUT from the in-app service wins before any storage check; after
            // that, a session, stored consent and the enabled flag are all required.
            return false;
        }
        return storage.hasSession()
                && storage.hasConsent()
                && storage.isEnabled()
                ;
    }

    /** checks the consent state of the current in-app service */
    public final boolean isOptedIn() {
        InAppService service = Tracker.getInAppService();
        // A missing service or missing consent state counts as not opted in.
        ConsentState state = service == null ? null : service.getConsent();

        return state != null && !state.isOptOut();
    }

    /** invokes actions, notifies listener */
    public final void runAction(@NonNull JSONObject data) throws JSONException {
        // The passed object itself gains csaNumber, so both the message and the saved
        // ProfileAction carry it.
        data.put("csaNumber", Tracker.getLiveSessionInfo().getCsaNumber());
        notifyEvent(ProfileMessage.fromJson(data));
        storage.saveAction(new ProfileAction(data));
    }

    /**
     * stores a UUID so that on text updates, {@link #onTextUpdate(CharSequence, CharSequence)}
     * can process its contents
     */
    public final void recordKey(CharSequence key, UUID uuid) {
        if (uuidsByKey == null) {
            uuidsByKey = new HashMap<>();
        }
        MapUtils.getOrPut(uuidsByKey, key, new HashSet<>()).add(uuid);
    }

    /** parses the new configuration object and updates the classifier set, if required */
    public final void refreshClassifiers() {
        boolean shouldUpdateClassifiers;
        // no classifiers loaded yet
        if (classifiers == null) {
            // With no stored set, an empty set stamped with the new checksum is created and a
            // rebuild is forced.
            classifiers = new ClassifierSet(null, config.getChecksum());
            shouldUpdateClassifiers = true;
        } else {
            // A stored set whose checksum differs from the config's, for example stored "a1"
            // against new "b2", is rebuilt. A matching checksum keeps the existing classifiers.
            shouldUpdateClassifiers = !config.getChecksum()
                    .equals(classifiers.getChecksum());
        }
        // checksum unchanged, classifiers are up to date
        if (!shouldUpdateClassifiers) {
            return;
        }
        // create signal classifiers
        for (Model current : config.getConfig().getModels()) {
            classifiers.addModel(current);
        }
        // Saved only after a rebuild.
        storage.saveClassifiers(classifiers);
    }
}
