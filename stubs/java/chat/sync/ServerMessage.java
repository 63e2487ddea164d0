// Stand-in for the chat SDK's parsed message change (the SDK class is not in the project; the SDK
// is not served by any registry), written from app.ams.MessageStore's calls: one entry of the
// "changes" of an "ms.MessagingEventNotification", read as chat.sync.ChatMessage reads it, with
// its event and originator typed.
package chat.sync;

import org.json.JSONArray;
import org.json.JSONObject;

import protocol.EventPayload;
import protocol.Participant;

public class ServerMessage {
    /** Sequence number, or -1 when absent. */
    public final int sequence;
    public final String originatorId;
    public final long serverTimestamp;
    public final String dialogId;
    public final String eventId;
    public final EventPayload event;
    public final Participant originatorMetadata;
    public final JSONArray metadata;

    public ServerMessage(JSONObject json) {
        sequence = json.optInt("sequence", -1);
        String pid = json.isNull("originatorPId") ? null : json.optString("originatorPId");
        originatorId = pid != null && !pid.isEmpty() ? pid : json.optString("originatorId");
        serverTimestamp = json.optLong("serverTimestamp");
        dialogId = json.optString("dialogId");
        eventId = json.isNull("eventId") ? null : json.optString("eventId");
        JSONObject jsonEvent = json.optJSONObject("event");
        event = jsonEvent == null ? null : new EventPayload(jsonEvent);
        originatorMetadata = Participant.from(json.optJSONObject("originatorMetadata"));
        metadata = json.optJSONArray("metadata");
    }
}
