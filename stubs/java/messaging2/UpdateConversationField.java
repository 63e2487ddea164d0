// Stand-in for the chat SDK's "cm.UpdateConversationField" request body (the SDK class is not in
// the project; the SDK is not served by any registry). One field of a conversation is changed:
// {"kind": "req", "id": n, "type": "cm.UpdateConversationField", "body": {"conversationId",
// "conversationField": {"field": <name>, ...the field's values}}}. The fields the project sets are
// the conversation state (ConversationStateField), a dialog's state (DialogChange), the urgency
// (TTRField) and the satisfaction rating (CSATRate). Written from the project's calls.
package messaging2;

import org.json.JSONException;
import org.json.JSONObject;

import survey.ConversationState;
import survey.ConversationStatus;
import survey.FillStatus;
import survey.RequestPriority;

public class UpdateConversationField {

    private final String conversationId;
    private final JSONObject field = new JSONObject();

    public static String conversationStateField() {
        return "ConversationStateField";
    }

    public UpdateConversationField(String conversationId, String fieldName, ConversationState state) {
        this(conversationId, fieldName);
        put("conversationState", state.name());
    }

    public UpdateConversationField(String conversationId, String dialogId, String fieldName, String participantId,
                                   ConversationStatus state) {
        this(conversationId, fieldName);
        put("dialogId", dialogId);
        put("participantId", participantId);
        put("dialogState", state.name());
    }

    public UpdateConversationField(String conversationId, String fieldName, RequestPriority ttrType, int ttrValue) {
        this(conversationId, fieldName);
        put("ttrType", ttrType.name());
        put("value", ttrValue);
    }

    public UpdateConversationField(String conversationId, String fieldName, int score, int maxScore,
                                   FillStatus status) {
        this(conversationId, fieldName);
        put("csatRate", score);
        put("csatMaxRate", maxScore);
        put("status", status.name());
    }

    private UpdateConversationField(String conversationId, String fieldName) {
        this.conversationId = conversationId;
        put("field", fieldName);
    }

    private void put(String name, Object value) {
        try {
            field.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJson(long requestId) {
        try {
            JSONObject body = new JSONObject()
                    .put("conversationId", conversationId)
                    .put("conversationField", field);
            return new JSONObject()
                    .put("kind", "req")
                    .put("id", requestId)
                    .put("type", "cm.UpdateConversationField")
                    .put("body", body)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
