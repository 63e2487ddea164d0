/*
 * Reads a chat message from JSON into public fields, using defaults for missing keys instead of
 * failing. The event, the originator metadata and the metadata array are read only when an event
 * object is present.
 */
package chat.sync;

import android.text.TextUtils;

import app.errors2.MalformedMessageException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.ChatEvent;
import model.OriginatorMetadata;

public class ChatMessage {
    /**
     * Sequence number, or -1 when absent.
     */
    public int sequence;
    public String originatorId;
    public long serverTimestamp;
    public String dialogId;
    public String eventId;
    public ChatEvent event;
    public OriginatorMetadata originatorMetadata;
    public JSONArray metadata;

    public ChatMessage(JSONObject json) throws JSONException, MalformedMessageException {
        this.sequence = json.optInt("sequence", -1);
        this.originatorId = json.optString("originatorId");

        // JSONObject.isNull is true for a missing key or JSON null, so either gives null; a
        // non-empty originatorPId then overrides originatorId.
        String tmp = json.isNull("originatorPId") ? null : json.optString("originatorPId");
        if (!TextUtils.isEmpty(tmp)) {
            this.originatorId = tmp;
        }

        this.serverTimestamp = json.optLong("serverTimestamp");
        this.dialogId = json.optString("dialogId");
        // A missing or JSON-null eventId becomes Java null, not an empty string.
        this.eventId = json.isNull("eventId") ? null : json.optString("eventId");

        final JSONObject jsonEvent = json.optJSONObject("event");
        // Without an event object, originatorMetadata and metadata also stay null.
        if (jsonEvent == null) {
            event = null;
        } else {
            this.event = new ChatEvent(jsonEvent);
            this.originatorMetadata = OriginatorMetadata.from(json.optJSONObject("originatorMetadata"));
            this.metadata = json.optJSONArray("metadata");
        }
    }

    @Override
    public String toString() {
        return String.valueOf(event);
    }
}
