package app.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * save and load of on-device data.
 */
public interface OnDeviceStorage {
    /**
     * Every key below is getPrefix() followed by a fixed suffix. Stores with different prefixes
     * keep separate entries, and stores with the same prefix share them.
     */
    default String getStorageKey() {
        // Changing a suffix means data saved under the old key is no longer reached through these
        // names.
        return getPrefix() + "CelebrusOnDeviceStorage";
    }

    default String getDictionaryKey() {
        return getPrefix() + "Dictionary";
    }

    default String getNewDataKey() {
        return getPrefix() + "newOnDeviceData";
    }

    default String getInterestsKey() {
        return getPrefix() + "Interests";
    }

    default String getSessionResponseKey() {
        return getPrefix() + "onDeviceSessionResponse";
    }

    default String getContentsKey() {
        return getPrefix() + "Contents";
    }

    /**
     * prefix prepended to the storage keys.
     *
     * @return the current prefix used on keys
     */
    /** The SharedPreferences file the store keeps its data in. */
    default String prefsName() {
        return getStorageKey();
    }

    default String classifiersKey() {
        return getDictionaryKey();
    }

    default String signalsKey() {
        return getNewDataKey();
    }

    default String actionsKey() {
        return getContentsKey();
    }

    default String configKey() {
        return getSessionResponseKey();
    }

    default String optedInKey() {
        return getPrefix() + "OptedIn";
    }

    String getPrefix();

    /**
     * @param uuid the identifier to assign
     */
    void setUuid(UUID uuid);

    /**
     * @return true if on-device storage is enabled
     */
    boolean isEnabled();

    /**
     * @param flag the new opt-in state
     */
    void setOptedIn(boolean flag);

    /**
     * @return true if a session is available
     */
    boolean hasSession();

    /**
     * @return the stored features
     */
    JSONArray getFeatures() throws JSONException;

    /**
     * replaces any previous classifiers with {@code classifiers}
     *
     * @param classifiers classifiers to save
     */
    void saveClassifiers(@NonNull ClassifierSet classifiers);

    /**
     * saves an action to the on-device storage
     *
     * @param signal action to save.
     */
    void saveAction(@NonNull ProfileAction signal);

    /**
     * @return classifiers stored earlier using {@link #saveClassifiers(ClassifierSet)}
     */
    ClassifierSet loadClassifiers();

    /**
     * @return stored signal data
     */
    JSONArray getSignals();

    /**
     * saves session data from the server
     *
     * @param session the session data
     */
    void saveSession(@NonNull JSONObject session);

    /**
     * @return the stored session response, if any
     */
    @Nullable
    JSONObject getSessionResponse();

    /**
     * @return stored content data
     */
    JSONArray getContents();

    /** returns features associated with a new classification result */
    JSONArray getFeaturesFor(List<AccountTransactions> results) throws JSONException;

    /**
     * @return new data objects from session data.
     */
    @Nullable
    JSONArray getNewData();

    /**
     * @return {@code true} if the customer has consented to have their data collected
     */
    boolean hasConsent();
}
