// Stand-in for the chat SDK's message originator (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.ams.MessageStore's calls: the
// "originatorMetadata" object of a message change, {"id", "role"}; null when it is missing.
package protocol;

import org.json.JSONObject;

public class Participant {
    public final String id;
    public final ParticipantRole.Kind role;

    public Participant(String id, ParticipantRole.Kind role) {
        this.id = id;
        this.role = role;
    }

    public static Participant from(JSONObject json) {
        return json == null ? null : new Participant(json.optString("id"), ParticipantRole.Kind.of(json.optString("role")));
    }
}
