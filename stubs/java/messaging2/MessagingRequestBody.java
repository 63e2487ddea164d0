// Stand-in for the chat SDK's "cm.UpdateConversationField" body that changes one dialog of a
// conversation (the SDK class is not in the project; the SDK is not served by any registry): the
// dialog is closed, with the metadata that the dialog's owner keeps for it, {"kind": "req",
// "id": n, "type": "cm.UpdateConversationField", "body": {"conversationId", "conversationField":
// [{"field": "DialogChange", "type": "UPDATE", "dialog": {"dialogId", "state": "CLOSE",
// "metaData"}}]}}. Written from the project's calls.
package messaging2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagingRequestBody {

    private final String dialogId;
    private final String conversationId;
    private final JSONObject metadata;

    public MessagingRequestBody(String dialogId, String conversationId, JSONObject metadata) {
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.metadata = metadata;
    }

    public String toJsonString(long requestId) {
        try {
            JSONObject dialog = new JSONObject()
                    .put("dialogId", dialogId)
                    .put("state", "CLOSE")
                    .put("metaData", metadata);
            JSONObject field = new JSONObject()
                    .put("field", "DialogChange")
                    .put("type", "UPDATE")
                    .put("dialog", dialog);
            JSONObject body = new JSONObject()
                    .put("conversationId", conversationId)
                    .put("conversationField", new JSONArray().put(field));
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
