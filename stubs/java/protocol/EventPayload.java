// Stand-in for the chat SDK's messaging event (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.ams.MessageStore's calls: the "event" object of a
// message change. {"type": "ContentEvent", "contentType", "message"} and {"type":
// "RichContentEvent", "content"} carry content; {"type": "AcceptStatusEvent", "status":
// "ACCEPT" | "READ" ..., "sequenceList": [..]} acknowledges the listed sequences. An unknown type
// reads as OTHER, with no content. As the "result" of a conversation change it carries the
// conversation's id ("convId") and its details ("conversationDetails"), else both are null.
package protocol;

import org.json.JSONArray;
import org.json.JSONObject;

import events.ChatEvent;
import events.StructuredContentEvent;
import survey.ResponseStatus;

public class EventPayload {

    public enum Type {
        ContentEvent,
        RichContentEvent,
        AcceptStatusEvent,
        ChatStateEvent,
        OTHER
    }

    public final Type type;
    public final ChatEvent content;
    public final String contentType;
    public final ResponseStatus status;
    public final int[] sequences;
    /** The quick-reply buttons that an agent's message offers; null without them. */
    public final JSONObject quickReplies;
    public final String conversationId;
    public final ContentContainer details;

    public EventPayload(JSONObject json) {
        Type kind = Type.OTHER;
        for (Type value : Type.values()) {
            if (value.name().equals(json.optString("type"))) {
                kind = value;
            }
        }
        type = kind;
        contentType = json.optString("contentType", ContentFormat.text_plain.getValue());
        if (kind == Type.ContentEvent) {
            content = ChatEvent.fromContent(contentType, json.opt("message"));
        } else if (kind == Type.RichContentEvent) {
            Object rich = json.opt("content");
            content = new StructuredContentEvent(rich == null ? "" : rich.toString());
        } else {
            content = null;
        }
        ResponseStatus accepted = null;
        for (ResponseStatus value : ResponseStatus.values()) {
            if (value.name().equals(json.optString("status"))) {
                accepted = value;
            }
        }
        status = accepted;
        quickReplies = json.optJSONObject("quickReplies");
        conversationId = json.optString("convId", null);
        details = ContentContainer.from(json.optJSONObject("conversationDetails"));
        JSONArray list = json.optJSONArray("sequenceList");
        sequences = new int[list == null ? 0 : list.length()];
        for (int i = 0; i < sequences.length; i++) {
            sequences[i] = list.optInt(i);
        }
    }
}
