// Stand-in for the chat SDK's messaging event (the SDK class is not in the project; the SDK is not
// served by any registry), written from chat.sync.ChatMessage's calls: the "event" object of a
// message change, {"type": "ContentEvent" | "AcceptStatusEvent" | "ChatStateEvent", ...}. An event
// without a type can't be read.
package model;

import org.json.JSONObject;

import app.errors2.MalformedMessageException;

public class ChatEvent {

    public final String type;
    private final JSONObject json;

    public ChatEvent(JSONObject json) throws MalformedMessageException {
        type = json.optString("type");
        if (type.isEmpty()) {
            throw new MalformedMessageException("An event without a type: " + json);
        }
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
