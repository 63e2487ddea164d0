// Stand-in for the chat SDK's history-service conversation record (the SDK class is not in the
// project; the SDK is not served by any registry), written from handler.conversation's calls: one
// entry of the history service's "conversationHistoryRecords", {"convId", "startTs", "endTs",
// "state", "participants", "dialogs"}; read as the conversation details of a change are.
package protocol;

import org.json.JSONObject;

public class IncaConversation {
    public final String conversationId;
    public final long startTs;
    public final long endTs;
    public final ContentContainer details;

    public IncaConversation(JSONObject json) {
        conversationId = json.optString("convId", json.optString("conversationId", null));
        startTs = json.optLong("startTs");
        endTs = json.optLong("endTs");
        details = new ContentContainer(json);
    }
}
