// Stand-in for the chat SDK's quick-replies state (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.ams.MessageStore's calls: the quick-reply buttons
// of the agent's latest message, with the sequence and time of that message; each one read from an
// event can be kept in the brand's preferences, so that load finds it after a restart. They show
// while they offer at least one reply.
package app.ams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.consumer.PreferenceStore;
import chat.sync.ServerMessage;

public class QuickRepliesState {
    private static final String KEY = "KEY_QUICK_REPLIES";

    private final String brandId;
    private final String json;
    private final int sequence;
    private final long timestamp;

    public QuickRepliesState(String brandId, String json, int sequence, long timestamp) {
        this.brandId = brandId;
        this.json = json;
        this.sequence = sequence;
        this.timestamp = timestamp;
    }

    /** The quick replies of an agent's message to the brand's consumer; null when it offers none. */
    public static QuickRepliesState fromEvent(String brandId, ServerMessage message) {
        if (message == null || message.event == null || message.event.quickReplies == null) {
            return null;
        }
        return new QuickRepliesState(brandId, message.event.quickReplies.toString(), message.sequence, message.serverTimestamp);
    }

    /** The brand's kept quick replies; null when none were kept. */
    public static QuickRepliesState load(String brandId) {
        String stored = PreferenceStore.getInstance().getString(KEY, brandId, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(stored);
            return new QuickRepliesState(brandId, object.getString("json"), object.optInt("sequence", -1), object.optLong("timestamp"));
        } catch (JSONException e) {
            return null;
        }
    }

    public void save() {
        try {
            JSONObject object = new JSONObject().put("json", json).put("sequence", sequence).put("timestamp", timestamp);
            PreferenceStore.getInstance().putString(KEY, brandId, object.toString());
        } catch (JSONException e) {
            // A JSONObject takes any int, long and string: nothing to keep otherwise.
        }
    }

    public boolean isVisible() {
        try {
            JSONArray replies = new JSONObject(json).optJSONArray("replies");
            return replies != null && replies.length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }

    public boolean isNewerThan(QuickRepliesState other) {
        return other == null || sequence > other.sequence || sequence == other.sequence && timestamp > other.timestamp;
    }

    public String getJson() {
        return json;
    }

    @Override
    public String toString() {
        return "QuickRepliesState{sequence=" + sequence + ", timestamp=" + timestamp + ", json=" + json + "}";
    }
}
