// Stand-in for the chat SDK's "ms.PublishEvent" request body and its answer (the SDK class is not in
// the project; the SDK is not served by any registry). An event is published to a conversation:
// {"kind": "req", "id": n, "type": "ms.PublishEvent", "body": {"dialogId", "conversationId",
// "event": {"type": <Type>, ...}}}: a chat state ("chatState"), or an accept status ("status",
// "sequenceList", and "metadata" when given), or a message ("contentType", "message", with the
// device's "eventId" beside the event). The answer "ms.PublishEventResponse" carries
// {"sequence"}. Written from the project's calls.
package messaging2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.ChatState;
import content.MessageContent;
import protocol.ContentFormat;
import model.DeliveryMetadata;

public class PublishEvent {

    public enum Type {
        ContentEvent,
        ChatStateEvent,
        AcceptStatusEvent
    }

    private final String conversationId;
    private final JSONObject event = new JSONObject();
    private String eventId;

    public PublishEvent(String conversationId, String senderId, Type type, ChatState chatState) {
        this(conversationId, type);
        put("chatState", chatState.name());
    }

    public PublishEvent(String conversationId, String participantId, Type type, String status, int[] sequenceList,
                        DeliveryMetadata meta) {
        this(conversationId, type);
        JSONArray sequences = new JSONArray();
        for (int sequence : sequenceList) {
            sequences.put(sequence);
        }
        put("status", status);
        put("sequenceList", sequences);
        if (meta != null) {
            put("metadata", meta.metadata);
        }
    }

    /** A message: its content as "message", of the given MIME type, under the device's event id. */
    public PublishEvent(String conversationId, String dialogId, MessageContent content, Type type, ContentFormat contentType,
                        String eventId, DeliveryMetadata meta) {
        this(conversationId, type);
        this.eventId = eventId;
        put("contentType", contentType.getValue());
        put("message", content == null ? "" : content.toJson());
        if (meta != null) {
            put("metadata", meta.metadata);
        }
    }

    private PublishEvent(String conversationId, Type type) {
        this.conversationId = conversationId;
        put("type", type.name());
    }

    private void put(String name, Object value) {
        try {
            event.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJson(long requestId) {
        try {
            JSONObject body = new JSONObject()
                    .put("dialogId", conversationId)
                    .put("conversationId", conversationId)
                    .put("event", event);
            if (eventId != null) {
                body.put("eventId", eventId);
            }
            return new JSONObject()
                    .put("kind", "req")
                    .put("id", requestId)
                    .put("type", "ms.PublishEvent")
                    .put("body", body)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer: its status code and the sequence that the service gave the event. */
    public static class Response {

        public final int code;
        private final Body body;

        public Response(JSONObject response) {
            code = response.optInt("code");
            JSONObject answer = response.optJSONObject("body");
            body = new Body(answer == null ? -1 : answer.optInt("sequence", -1));
        }

        public Body getBody() {
            return body;
        }

        public static class Body {
            public final int sequence;

            Body(int sequence) {
                this.sequence = sequence;
            }

            @Override
            public String toString() {
                return "{sequence=" + sequence + "}";
            }
        }
    }
}
