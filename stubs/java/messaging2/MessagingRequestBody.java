// Stand-in for the chat SDK's "cm.UpdateConversationField" body that changes one dialog of a
// conversation (the SDK class is not in the project; the SDK is not served by any registry): the
// dialog is closed, with the metadata that the dialog's owner keeps for it, {"kind": "req",
// "id": n, "type": "cm.UpdateConversationField", "body": {"conversationId", "conversationField":
// [{"field": "DialogChange", "type": "UPDATE", "dialog": {"dialogId", "state": "CLOSE",
// "metaData"}}]}}; or a list of other field changes (participants added or removed), each as
// ConversationField writes it. Written from the project's calls.
package messaging2;

import java.util.List;

import app.ams.ConversationField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagingRequestBody {

    private final String dialogId;
    private final String conversationId;
    private final JSONObject metadata;
    private final List<ConversationField> fields;

    public MessagingRequestBody(String dialogId, String conversationId, JSONObject metadata) {
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.metadata = metadata;
        this.fields = null;
    }

    /** Changes the conversation's fields; fieldName names the kind of change, as each field does. */
    public MessagingRequestBody(String conversationId, String fieldName, List<ConversationField> fields) {
        this.dialogId = null;
        this.conversationId = conversationId;
        this.metadata = null;
        this.fields = fields;
    }

    public String toJsonString(long requestId) {
        try {
            JSONArray changes = new JSONArray();
            if (fields == null) {
                JSONObject dialog = new JSONObject()
                        .put("dialogId", dialogId)
                        .put("state", "CLOSE")
                        .put("metaData", metadata);
                changes.put(new JSONObject()
                        .put("field", "DialogChange")
                        .put("type", "UPDATE")
                        .put("dialog", dialog));
            } else {
                for (ConversationField field : fields) {
                    changes.put(field.toJson());
                }
            }
            JSONObject body = new JSONObject()
                    .put("conversationId", conversationId)
                    .put("conversationField", changes);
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
