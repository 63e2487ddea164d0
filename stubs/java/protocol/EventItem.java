// Stand-in for the chat SDK's conversation change (the SDK class is not in the project; the SDK is
// not served by any registry), written from handler.conversation's calls: one entry of a
// "cqm.ExConversationChangeNotification"'s "changes", {"type": "UPSERT" | "DELETE", "result":
// {"convId", "conversationDetails"}}; an entry without its "result" is refused.
package protocol;

import org.json.JSONObject;

import app.errors2.AppException;

public class EventItem {
    public final String operation;
    public final EventPayload payload;

    public EventItem(JSONObject json) throws AppException {
        JSONObject result = json.optJSONObject("result");
        if (result == null) {
            throw new AppException("conversation change without result");
        }
        operation = json.optString("type");
        payload = new EventPayload(result);
    }
}
