// Stand-in for the chat SDK's conversation change model (the SDK class is not in the project; the
// SDK is not served by any registry), written from chat.sync.ConversationChange's calls: the
// change as the notification's body holds it (protocol.EventItem reads it).
package model;

import org.json.JSONObject;

import app.errors2.AppException;
import protocol.EventItem;

public class Change extends EventItem {
    public Change(JSONObject json) throws AppException {
        super(json);
    }
}
