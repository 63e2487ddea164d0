package app.profile;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events3.AnalyticsEvent;

/**
 * represents an interface that interacts with on-device data.
 */
public interface SignalsBridge {
    void onEvent(@NonNull AnalyticsEvent event);

    void reset();

    /**
     * InterestManager returns null here when canRun fails.
     */
    JSONArray getFeatures() throws JSONException;

    /**
     * Stores the session data and loads rules and configuration from it.
     */
    void restore(@NonNull JSONObject data);

    /**
     * this class will pass the results of the classification to
     * {@code listener}
     *
     * @param listener receives signal classification results
     */
    void setListener(@NonNull ResultListener listener);
}
