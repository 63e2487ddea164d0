// Stand-in for the chat SDK's message action (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.ams.MessageStore's calls: an action that a message's
// content asks of the app (its type, such as "link" or "navigate", and its JSON), which the store
// hands to its listener.
package chat.model;

import org.json.JSONObject;

public class MessageAction {
    public final String type;
    public final JSONObject payload;

    public MessageAction(String type, JSONObject payload) {
        this.type = type;
        this.payload = payload;
    }
}
