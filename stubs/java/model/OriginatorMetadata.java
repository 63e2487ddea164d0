// Stand-in for the chat SDK's message-sender details (the SDK class is not in the project; the SDK
// is not served by any registry), written from chat.sync.ChatMessage's calls: the
// "originatorMetadata" object of a message change, {"id", "role"}; null when it is missing.
package model;

import org.json.JSONObject;

public class OriginatorMetadata {

    public final String id;
    public final String role;

    private OriginatorMetadata(String id, String role) {
        this.id = id;
        this.role = role;
    }

    public static OriginatorMetadata from(JSONObject json) {
        return json == null ? null : new OriginatorMetadata(json.optString("id"), json.optString("role"));
    }
}
